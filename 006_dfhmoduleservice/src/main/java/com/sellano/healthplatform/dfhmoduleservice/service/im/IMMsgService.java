package com.sellano.healthplatform.dfhmoduleservice.service.im;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImGroupMsgEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMessageEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryNoReadMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMRecallMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSingleMsgResultVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMTencentCallBackReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.tencentVo.IMC2cMsgBeforeSendCallbackRespVO;

import java.util.List;

/**
 * Tencent IM callbacks and message queries. Of the callbacks, only the before-send one returns a
 * value; the record and status callbacks return nothing. Queries and recall return Response, while
 * the single and group history lookups return entity lists directly.
 */
public interface IMMsgService {

    /**
     * C2C消息发送前回调方法
     * @param reqVO ：回调请求对象
     * @return: 返回参数 拦截标识 错误码
     */
    IMC2cMsgBeforeSendCallbackRespVO tencentC2CMsgSendBefore(IMTencentCallBackReqVO reqVO);

    /**
     * C2C消息记录回调
     * @param reqVO ：回调请求对象
     * @return:
     */
    void saveTencentC2CMsg(IMTencentCallBackReqVO reqVO);

    /**
     * C2C用户账号状态修改回调
     * @param reqVO ：回调请求对象
     * @return:
     */
    void updateAccountLineStatus(IMTencentCallBackReqVO reqVO);

    /**
     * 群消息记录
     * @param reqVO ：回调请求对象
     * @return:
     */
    void saveTencentGroupMsg(IMTencentCallBackReqVO reqVO);

    /**
     * 获取指定消息
     * @param imQueryMsgReqVO ：查询记录请求对象
     * @return: Response<List<IMSingleMsgResultVO>> 记录列表
     */
    Response<List<IMSingleMsgResultVO>> getImMsg(IMQueryMsgReqVO imQueryMsgReqVO);

    /**
     * 查询未读消息
     * @param imQueryNoReadMsgReqVO ：查询记录请求
     * @return: Response<List<IMSingleMsgResultVO>> 记录列表
     */
    Response<List<IMSingleMsgResultVO>> queryImNoReadMsg(IMQueryNoReadMsgReqVO imQueryNoReadMsgReqVO);

    /**
     * 消息撤回
    * @param imRecallMsgReqVO :
     * @return: Response<Object>
     */
    Response<Object> recallImMsg(IMRecallMsgReqVO imRecallMsgReqVO);


    /**
     * The online flag is a Boolean, so null can be passed at the type level. The result is a plain
     * String.
     */
    String queryLastestMsg(String userId, String toUser, Boolean isOnline);

	/**
	 * 单聊消息查询
	 * @param fromUserId
	 * @param toUserId
	 * @return
	 */
	List<ImMessageEntity> querySingleAllMsg(String fromUserId, String toUserId);

	/**
	 * 群聊消息查询
	 * @param fromUserId
	 * @param teamId
	 * @return
	 */
	List<ImGroupMsgEntity> queryTeamAllMsg(String fromUserId, String teamId);
}
