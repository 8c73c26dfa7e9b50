/*
 * Delivers doctor notifications over the channels configured for each message type, and tracks
 * read state of the in-app copies. sendDoctorMessage reads the type's title and comma-separated
 * channel codes, builds one JSON push body, then, code by code, stores an in-app record, pushes to
 * the last login device, or sends through two further push services. The remaining methods list,
 * count and mark in-app messages through repository queries keyed by receiver and view status,
 * where 1 is unread and 2 is read.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.message.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.base.UniPushDTO;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.message.MessageDoctorRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.message.CustomerDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.loginrecord.LoginRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.message.MessageDoctorEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.message.MessageSendConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.telbetro.TelbetroPushMsgWithUserIdReqVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.android.AndroidUnicastReqVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.ios.IOSUnicastReqVO;
import com.sellano.healthplatform.dfhmoduleservice.service.loginrecord.LoginRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageDoctorService;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageSendConfigService;
import com.sellano.healthplatform.dfhmoduleservice.service.telbetro.ITelbetroService;
import com.sellano.healthplatform.dfhmoduleservice.service.umeng.IUmengService;
import com.sellano.healthplatform.dfhmoduleservice.service.unipush.UniPushService;
import com.sellano.healthplatform.dfhmoduleservice.vo.message.MessageDoctorVo;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MessageDoctorServiceImpl implements MessageDoctorService {

    private static final Logger log = LoggerFactory.getLogger(MessageDoctorServiceImpl.class);

    @Autowired
    private MessageSendConfigService messageSendConfigService;
    @Autowired
    private MessageDoctorRepository messageDoctorRepository;
    @Autowired
    private IUmengService iUmengService;
    @Autowired
    private LoginRecordService loginRecordService;
    @Autowired
    private ITelbetroService iTelbetroService;
    @Autowired
    private UniPushService uniPushService;

    /**
     * 发送医生消息
     *
     * @param type         消息类型
     * @param message      消息内容
     * @param receiverId   接收者的用户ID，即医护人员（员工）ID
     * @param receiverName 接收者的用户姓名
     * @param dataId       与该消息相关的数据ID
     * @param customer     消息相关的客户信息，可为空
     */
    @Override
    public void sendDoctorMessage(Integer type, String message, String receiverId, String receiverName, String dataId, CustomerDto customer) {

        // As for customer messages, the configuration of the type decides the title and the
        // channels; a missing configuration or a blank channel list stops the send.
        MessageSendConfigEntity messageSendConfigByType = messageSendConfigService.getMessageSendConfigByType(type);
        // Both checks throw before any channel is touched, so a bad configuration sends nothing.
        if (null == messageSendConfigByType) {
            throw new CustomException("推送失败,没有查到该推送类型");
        }
        // Codes are split on bare commas: "1,4" stores one record and sends one push, while a code
        // such as " 4" with a space matches no case and is skipped.
        String sengMsgType = messageSendConfigByType.getSengMsgType();
        if (StrUtil.isBlank(sengMsgType)) {
            throw new CustomException("推送失败,没有查到该推送节点");
        }
        // 推送内容：消息文本、类型、数据ID及附带的客户信息
        String pushContent = buildPushContent(type, message, dataId, customer);
        //获取所有的消息节点
        String[] split = sengMsgType.split(",");
        // Channels run in listed order, and a repeated code runs twice, so "1,1" saves two
        // records.
        for (int i = 0; i < split.length; i++) {
            switch (split[i]) {
                case "1":
                    //APP内消息中心
                    MessageDoctorEntity messageDoctorEntity = new MessageDoctorEntity();
                    messageDoctorEntity.setMessageTitle(messageSendConfigByType.getMsgTitle());
                    messageDoctorEntity.setMessageContent(message);
                    messageDoctorEntity.setMessageType(type);
                    messageDoctorEntity.setDataId(dataId);
                    // A receiver id that does not parse as a long throws here, after any channels
                    // listed before it have already run.
                    messageDoctorEntity.setReceiverId(Long.valueOf(receiverId));
                    messageDoctorEntity.setReceiverName(receiverName);
                    // 1 未读；allRead 与 readDoctorMess 置为 2 已读
                    messageDoctorEntity.setViewStatus(1);
                    messageDoctorEntity.setIsDel(BaseEntity.STATS_NORMAL);
                    messageDoctorRepository.save(messageDoctorEntity);
                    break;
                case "2":
                    //APP 手机消息：员工最近一次登录的设备
                    LoginRecordEntity lastLoginDevice = loginRecordService.getLastLoginDevice(Long.valueOf(receiverId));
                    log.info("输出的lastLoginDevic==={}", JSON.toJSONString(lastLoginDevice));
                    if (null == lastLoginDevice || StrUtil.isBlank(lastLoginDevice.getDeviceType())) {
                        //医生没有登录app或登录信息不完整,停止推送
                        break;
                    }
                    // Only the exact text "android" takes this branch; any other device type,
                    // including "Android", goes to the iOS call.
                    if (lastLoginDevice.getDeviceType().equals("android")) {
                        AndroidUnicastReqVO reqVo = new AndroidUnicastReqVO();
                        reqVo.setDeviceTokens(lastLoginDevice.getToken());
                        reqVo.setTicker(messageSendConfigByType.getMsgTitle());
                        reqVo.setTitle(messageSendConfigByType.getMsgTitle());
                        reqVo.setText(message);
                        reqVo.setUserId(receiverId);
                        HashMap<String, String> map = new HashMap<>();
                        // The Android push carries orderId (the dataId) and type as extras; the
                        // iOS push below carries no extras.
                        map.put("orderId", dataId);
                        map.put("type", type.toString());
                        reqVo.setExtra(map);
                        iUmengService.pushUmAndroidUnicast(reqVo);
                    } else {
                        IOSUnicastReqVO iosVo = new IOSUnicastReqVO();
                        iosVo.setDeviceTokens(lastLoginDevice.getToken());
                        iosVo.setTitle(messageSendConfigByType.getMsgTitle());
                        iosVo.setSubTitle(messageSendConfigByType.getMsgTitle());
                        iosVo.setBody(message);
                        iosVo.setUserId(receiverId);
                        iUmengService.pushUmIosUnicast(iosVo);
                    }
                    break;
                case "4":
                    // GoEasy消息推送，推送内容带客户信息
                    TelbetroPushMsgWithUserIdReqVO telbetroPushMsgWithUserIdReqVO = new TelbetroPushMsgWithUserIdReqVO();
                    telbetroPushMsgWithUserIdReqVO.setUserId(receiverId);
                    // The body is the full JSON content, and the config title is passed as
                    // busiCode.
                    telbetroPushMsgWithUserIdReqVO.setBody(pushContent);
                    telbetroPushMsgWithUserIdReqVO.setBusiCode(messageSendConfigByType.getMsgTitle());
                    iTelbetroService.pushTelbetroMsgByUserId(telbetroPushMsgWithUserIdReqVO);
                    break;
                case "5":
                    //UniPush消息推送
                    LoginRecordEntity uniPushLoginRecord = loginRecordService.getLastLoginDevice(Long.valueOf(receiverId));
                    log.info("输出的lastLoginDevic==={}", JSON.toJSONString(uniPushLoginRecord));
                    // Unlike code 2, this channel also needs a non-blank token, because the token
                    // becomes the push client id.
                    if (null == uniPushLoginRecord
                            || StrUtil.isBlank(uniPushLoginRecord.getDeviceType())
                            || StrUtil.isBlank(uniPushLoginRecord.getToken())) {
                        //登录信息不完整停止推送
                        break;
                    }
                    UniPushDTO uniPushDTO = new UniPushDTO();
                    uniPushDTO.setCid(uniPushLoginRecord.getToken());
                    uniPushDTO.setTitle(messageSendConfigByType.getMsgTitle());
                    // UniPushService reads message, messageType and id from this JSON.
                    uniPushDTO.setMessage(pushContent);
                    // The type is 1 for "android" and 2 for any other device type.
                    uniPushDTO.setType(uniPushLoginRecord.getDeviceType().equals("android") ? 1 : 2);
                    uniPushService.push(uniPushDTO);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 拼装推送内容：message、messageType、id（即 dataId），有客户信息时附上客户姓名、性别、年龄
     */
    private String buildPushContent(Integer type, String message, String dataId, CustomerDto customer) {
        // Example: type 3, message "hi", dataId "42" and no customer give a JSON object with
        // exactly message "hi", messageType 3 and id "42".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("message", message);
        jsonObject.put("messageType", type);
        jsonObject.put("id", dataId);
        // With fastjson's default settings, null customer fields are left out of the output rather
        // than written as null.
        if (null != customer) {
            jsonObject.put("customerName", customer.getName());
            jsonObject.put("customerSex", customer.getSex());
            jsonObject.put("customerAge", customer.getAge());
        }
        return jsonObject.toJSONString();
    }

    /**
     * 根据医生id得到医生消息
     */
    @Override
    public List<MessageDoctorVo> getDoctorMessageByReceiverId(String receiverId, int viewStatus) {
        // viewStatus 0 lists every undeleted message, newest first.
        return BeanUtil.copyToList(messageDoctorRepository.getDoctorMessageByReceiverId(receiverId, viewStatus), MessageDoctorVo.class);
    }

    @Override
    public Response<String> allRead(String receiverId) {
        // Unread (1) messages are flipped to read (2) in one batch update.
        List<MessageDoctorEntity> messageDoctorEntities = messageDoctorRepository.getDoctorMessageByReceiverId(receiverId, 1);
        if (CollUtil.isEmpty(messageDoctorEntities)) {
            return Response.success("暂无未读消息");
        }
        messageDoctorEntities.forEach(item -> {
            //得到未读消息,设置为已读
            item.setViewStatus(2);
        });
        // Only the rows loaded as unread are updated, each now with status 2.
        messageDoctorRepository.updateBatchById(messageDoctorEntities);
        return Response.success("已全部已读");
    }

    @Override
    public int getUnReadCount(String receiverId) {
        // The count is taken by loading every unread row and using the list size.
        return messageDoctorRepository.getDoctorMessageByReceiverId(receiverId, 1).size();
    }

    @Override
    public void readDoctorMess(Long id) {
        // An unknown or deleted id is ignored.
        MessageDoctorEntity messageDoctorEntity = messageDoctorRepository.getDoctorMessageById(id);
        if (null == messageDoctorEntity) {
            return;
        }
        messageDoctorEntity.setViewStatus(2);
        messageDoctorRepository.updateById(messageDoctorEntity);
    }
}
