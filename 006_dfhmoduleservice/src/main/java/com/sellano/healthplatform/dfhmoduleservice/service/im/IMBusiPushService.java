package com.sellano.healthplatform.dfhmoduleservice.service.im;

import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMediaProcessEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.AppCodeEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.BusiPushTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.PushBusiMsgTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentMedia.IMEditMediaRespVo;

/**
 * Pushes chat, offline, statistics and media-processing events to business systems. Return types
 * differ: pushToBusiness gives a Boolean, circularPush a String, and the rest return nothing.
 */
public interface IMBusiPushService {

	/**
	 * 单聊消息业务推送方法
	 * @param appCodeEnum 应用code
	 * @param pushBusiMsgTypeEnum 业务消息类型
	 * @param userId 业务消息用户id
	 * @param content 消息内容
	 * @param busiPushTypeEnum 推送类型
	 */
	public Boolean pushToBusiness(AppCodeEnum appCodeEnum,PushBusiMsgTypeEnum pushBusiMsgTypeEnum,String userId,String content,BusiPushTypeEnum busiPushTypeEnum);
	
	/**
	 * 离线消息推送接口
	 * @param businessId
	 * @param userId
	 * @param roomId
	 * @return
	 */
	public void pushOfflineMsg(String businessId,String userId,String roomId);

	/**
	 * 新离线消息推送接口
	 * @param businessId
	 * @param userId
	 * @param roomId
	 * @return
	 */
	public void pushOfflineMsgV2(String businessId,String userId,String roomId);
	
	/**
	 * 统计推送程序
	 * @return
	 */
	public String circularPush();
	
	/**
	 * 会话记录
	 * @param appCode
	 * @param sdkAccount
	 * @param targetSdkAccount
	 * @param busiMsgInfo
	 * @param time 构造时间
	 */
	public void sessionRecorder(String appCode,String sdkAccount,String targetSdkAccount,String busiMsgInfo,Long time);

	/**
	 * 云剪辑功能回调通知
	 */
	void mediaProcessPushToBusiness(ImMediaProcessEntity mediaProcessEntity, BusiPushTypeEnum busiPushTypeEnum);

	/**
	 * Takes the edit response object rather than a stored ImMediaProcessEntity.
	 */
	void editMediaCompletePushToBusiness(IMEditMediaRespVo respVo, BusiPushTypeEnum busiPushTypeEnum);

	/**
	 * Same arguments as mediaProcessPushToBusiness plus a boolean, which every implementation must
	 * accept.
	 */
	void mediaProcessPushToBusinessNew(ImMediaProcessEntity mediaProcessEntity, BusiPushTypeEnum busiPushTypeEnum,boolean markAsPushed);

	/**
	 * Has the same parameter list as mediaProcessPushToBusinessNew.
	 */
	void audioProcessPushToBusinessNew(ImMediaProcessEntity mediaProcessEntity, BusiPushTypeEnum busiPushTypeEnum,boolean markAsPushed);

}
