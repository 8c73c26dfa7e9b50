/*
 * Persists and serves instant-messaging messages for consultation sessions. The callback methods
 * take the message elements from the IM service's payload and parse the custom element's Data JSON
 * into an extension object. They find the session by business code and treatment id, resolve
 * accounts from the app code embedded in each SDK account, and save a single-chat or group row
 * whose msgId is the current maximum plus one. When no session matches, the raw callback is handed
 * to a pool thread that posts it to a configured endpoint if that push config is ON. Read methods
 * collect session ids, query through the DAO and map rows back to client message types with
 * convertSigleMsg, which also decides the returned message id.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMQueryMsgParamsBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSingleMsgResultBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.QueryImNoReadMsgParamsBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.TencentCustomElemMsgVo;
import com.sellano.healthplatform.dfhmoduleservice.bo.TencentSingleMsgExtBO;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.IMMsgDao;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImAccountRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImBusiPushConfigRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImGroupMsgRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImMessageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImSessionRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.onlineConsultation.OnlineConsultationOrderRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMBusiPushConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImGroupMsgEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMessageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSessionEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.onlineConsultation.OnlineConsultationOrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.BusiPushStatusEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.IMMsgStatus;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.IMOptPlatformEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.ImMsgEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.message.AppointmentTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMBusiPushService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMMsgService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMPushMsgService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMSessionService;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageClientService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.EmojiConvertUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.JsonUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.RestTemplateUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryNoReadMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMRecallMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSingleMsgResultVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMTencentCallBackReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMUpdateOnlineStatusReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentChangeStateVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentMsgBodyVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.tencentVo.AndroidInfo;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.tencentVo.ApnsInfo;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.tencentVo.IMC2cMsgBeforeSendCallbackRespVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.tencentVo.OfflinePushInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

/**
 * 信息、消息实现类
 **/
@Service
public class IMMsgServiceImpl implements IMMsgService {

    private static final Logger log = LoggerFactory.getLogger(IMMsgServiceImpl.class);

    @Autowired
    private ImAccountRepository accountRepository;
    @Autowired
    private ImApplicationRepository appRepository;

    @Autowired
    private CustomerService customerService;
    @Autowired
    private MessageClientService messageClientService;


    @Autowired
    private OnlineConsultationOrderRepository onlineConsultationOrderRepository;

    @Autowired
    private StaffService staffService;

    @Autowired
    private IMSessionService imSessionService;

    /**
     * Repository for single-chat message rows (ImMessageEntity); group rows go through
     * groupMsgRepository instead.
     */
    @Autowired
    private ImMessageRepository singleMsgRepository;
    @Autowired
    private ImSessionRepository sessionRepository;
    @Autowired
    private ImGroupMsgRepository groupMsgRepository;
    @Autowired
    private IMMsgDao imMsgDao;

    @Autowired
    private IMSessionService sessionService;


    @Autowired
    private IMBusiPushService imBusiPushService;

    @Autowired
    private IMPushMsgService imPushMsgService;

    /**
     * Supplies the endpoint and on/off status that msgProToTest reads before forwarding a callback
     * whose session cannot be found.
     */
    @Autowired
    private ImBusiPushConfigRepository pushConfigRepository;


    /**
     * Executor that runs msgProToTest, so the outbound HTTP post happens off the callback thread
     * and the callback method returns without waiting for it.
     */
    @Resource(name = "toTestAsyncPool")
    private ThreadPoolTaskExecutor toTestAsyncPool;

    /**
     * Pre-send hook that lets every single-chat message through unchanged: after logging the
     * request it replies with status OK, an empty info string and code 0, and it sends no
     * replacement body or offline push info.
     */
    @Override
    public IMC2cMsgBeforeSendCallbackRespVO tencentC2CMsgSendBefore(IMTencentCallBackReqVO reqVO) {
        log.info("--单聊消息发送之前 回调---IMTencentCallBackReqVO:{}", JSON.toJSONString(reqVO));
        IMC2cMsgBeforeSendCallbackRespVO vo = new IMC2cMsgBeforeSendCallbackRespVO("OK",
                "", Integer.valueOf(0));
        return vo;
    }

    private IMC2cMsgBeforeSendCallbackRespVO updateIMTencentCallBackReqVO(IMTencentCallBackReqVO reqVO) {
        //修改消息体内容
        List<TencentMsgBodyVO> msgBody = reqVO.getMsgBody();
        List<TencentMsgBodyVO> msgBody1 = new ArrayList<>(msgBody);
        TencentMsgBodyVO tencentMsgBodyV = new TencentMsgBodyVO();
        JSONObject msgObject = new JSONObject();
        msgObject.put("Text", "[图片/文字2]");
        tencentMsgBodyV.setMsgContent(msgObject);
        tencentMsgBodyV.setMsgType("TIMTextElem");
        msgBody1.add(tencentMsgBodyV);
        List<TencentMsgBodyVO> msgBody2 = new CopyOnWriteArrayList<>();

        for (TencentMsgBodyVO tencentMsgBodyVO : msgBody) {
            String msgType = tencentMsgBodyVO.getMsgType();
            if ("TIMCustomElem".equals(msgType)) {
                Object msgContent = tencentMsgBodyVO.getMsgContent();
                JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(msgContent));
                if (jsonObject != null) {
                    String data = jsonObject.getString("Data");
                    JSONObject datajson = JSONObject.parseObject(data);
                    if (datajson != null && ("PICTURE".equals(datajson.getString("msgType")) || "SOUND".equals(datajson.getString("msgType")))) {
                        TencentMsgBodyVO tencentMsgBodyVO1 = new TencentMsgBodyVO();
                        JSONObject msgObject2 = new JSONObject();
                        msgObject2.put("Text", "[图片/文字2]");
                        tencentMsgBodyVO1.setMsgContent(msgObject2);
                        tencentMsgBodyVO1.setMsgType("TIMTextElem");
                        msgBody1.add(tencentMsgBodyVO1);
                    }

                }

            }
        }
        //修改离线推送信息
        OfflinePushInfo offlinePushInfo = new OfflinePushInfo();
        AndroidInfo androidInfo = new AndroidInfo();
        androidInfo.setSound("msgTritone.caf");
        androidInfo.setOPPOChannelID("test_OPPO_channel_id");
        ApnsInfo apnsInfo = new ApnsInfo();
        apnsInfo.setBadgeMode(1);

        apnsInfo.setSound("msgTritone.caf");
        apnsInfo.setTitle("自定义 apns title");
        apnsInfo.setSubTitle("自定义 apns SubTitle");
        apnsInfo.setImage("https://示例图片.jpg");
        offlinePushInfo.setPushFlag(0);
        offlinePushInfo.setTitle("离线Title  offlinePushInfo Title");
        offlinePushInfo.setDesc("离线Desc 推送内容");
        offlinePushInfo.setExt("离线Ext  透传内容");
        offlinePushInfo.setAndroidInfo(androidInfo);
        offlinePushInfo.setApnsInfo(apnsInfo);

        IMC2cMsgBeforeSendCallbackRespVO callbackRespVO = new IMC2cMsgBeforeSendCallbackRespVO("OK",
                "", Integer.valueOf(0), msgBody, offlinePushInfo);
        log.info("医生[{}]离线 修改消息体，响应:{}", reqVO.getToAccount(), JSON.toJSONString(callbackRespVO));
        return callbackRespVO;
    }

    /**
     * Stores one single-chat message from an after-send callback. Only the first custom element
     * and the first text element of the body are read. The custom element's Data must carry a
     * userAction of 2000 or 2050 and a msgType of TEXT, SOUND or PICTURE; any other value ends the
     * method without saving. After the row is saved, sessionRecorder is told about the exchange.
     */
    @Override
    public void saveTencentC2CMsg(IMTencentCallBackReqVO reqVO) {
        log.info("单聊消息回调 保存 进入service方法!!!==>reqVO:{}", JSONObject.toJSONString(reqVO));

        List<TencentMsgBodyVO> msgBodyList = reqVO.getMsgBody();
        if (msgBodyList == null) {
            log.error("解析单聊消息时msgBodyList是空的，不执行任何操作!");
            return;
        }
        // Indexes the elements by type; the merge function keeps the first element when a type
        // repeats, so later elements of the same type are ignored.
        Map<String, TencentMsgBodyVO> msgTypeMap = msgBodyList.stream().collect(Collectors.toMap(TencentMsgBodyVO::getMsgType, body -> body, (k1, k2) -> k1));
        TencentMsgBodyVO cutomElmMsg = msgTypeMap.get("TIMCustomElem");
        if (cutomElmMsg == null) {
            log.error("经解析自定义消息数据为空，不执行任何操作!");
            return;
        }
        Object cusMsgContent = cutomElmMsg.getMsgContent();

        TencentMsgBodyVO textElmMsg = msgTypeMap.get("TIMTextElem");

        // The content object is re-serialized and parsed into the custom element type, whose Data
        // field is itself a JSON string written by the client app.
        TencentCustomElemMsgVo customVoData = JSON.parseObject(JSON.toJSONString(cusMsgContent), TencentCustomElemMsgVo.class);
        String diyData = customVoData.getData();
        if (StringUtils.isBlank(diyData)) {
            log.error("单聊消息自定义数据为空，不执行任何操作!");
            return;
        }
        // Line feeds are stripped from Data before it is parsed into the extension object that
        // carries the business code, appointment id, client msg id, type and attachment fields.
        TencentSingleMsgExtBO extBo = JsonUtils.convertObject(diyData.replaceAll("\n", ""), TencentSingleMsgExtBO.class);
        Integer userAction = extBo.getUserAction();
        // A missing or zero userAction marks a message that is not stored, so the callback returns
        // here without any database work.
        if (userAction == null || userAction == 0) {
            log.error("userAction是空或0的，不执行任何操作!");
            return;
        }

        int intValue = userAction.intValue();
        // Only user actions 2000 and 2050 are persisted; any other non-zero action leaves the
        // method without logging anything.
        if (2000 == intValue || 2050 == intValue) {
            //获取业务数据
            String busiCode = extBo.getBusinessCode();
            String treatmentId = extBo.getAppointmentId();
            // The session must already exist for this business code and appointment id. Without it
            // the raw callback is forwarded on the pool under push type c2cToTest and business
            // code im_test, and nothing is saved.
            ImSessionEntity session = sessionRepository.findByBusiCodeAndTreatmentId(busiCode, treatmentId);
            if (session == null) {
                log.error("单聊消息接收查询session时为空，不执行任何操作");
                toTestAsyncPool.execute(() -> {
                    msgProToTest(reqVO, "c2cToTest", "im_test");
                });
                return;
            }
            String fromAccount = reqVO.getFromAccount();
            String toAccount = reqVO.getToAccount();

            // SDK accounts are expected in the form name*APPCODE with at least one '*'; index 1 is
            // the app code. For example, "u1*APPX" splits into ["u1","APPX"], giving "APPX".
            String[] splitFacc = fromAccount.split("\\*");

            String[] splitTacc = toAccount.split("\\*");

            String fromAppCode = splitFacc[1];

            String toAppCode = splitTacc[1];
            // Each side's app is looked up by its code, and that app id together with the full SDK
            // account string then identifies the account row that supplies the sender or receiver
            // id.
            ImApplicationEntity fromApp = appRepository.findByAppCode(fromAppCode);
            Long fromAppId = fromApp.getId();
            ImApplicationEntity toApp = appRepository.findByAppCode(toAppCode);
            Long toAppId = toApp.getId();

            ImAccountEntity fromAcc = accountRepository.findByAppIdAndSdkAccount(fromAppId, fromAccount);
            ImAccountEntity toAcc = accountRepository.findByAppIdAndSdkAccount(toAppId, toAccount);

            String extMsgType = extBo.getMsgType();
            ImMessageEntity msgEntity = new ImMessageEntity();
            // The new message id is the table's current maximum plus one; with a current max of 41
            // the row gets msgId 42.
            Long currentMaxMsgId = singleMsgRepository.findByMsgIdMax();
            msgEntity.setMsgId(currentMaxMsgId + 1);
            Long msgSeq = reqVO.getMsgSeq();
            // The service-side sequence number is kept as a string api id; a null sequence leaves
            // the api id null instead of the text "null".
            msgEntity.setApiMsgId(msgSeq == null ? null : String.valueOf(msgSeq));
            msgEntity.setClientMsgId(extBo.getMsgId());

            // Maps the client's case-insensitive type onto stored element types: TEXT becomes
            // TIMTextElem, SOUND becomes TIMSoundElem with duration and attachment URL, and
            // PICTURE becomes TIMImageElem with the URL. Any other type returns before anything is
            // written.
            if ("TEXT".equalsIgnoreCase(extMsgType)) {
                msgEntity.setMsgType("TIMTextElem");
                // Text comes from the separate text element, not from the custom data. When no
                // text element was sent, the row is saved as TIMTextElem with no message content.
                if (textElmMsg != null) {
                    try {
                        Object textObj = textElmMsg.getMsgContent();
                        String textObjStr = JSON.toJSONString(textObj);
                        JSONObject text = JSON.parseObject(textObjStr);
                        // Emoji are encoded before storage; convertSigleMsg reverses this with
                        // emojiRecovery when messages are read back.
                        msgEntity.setMessage(EmojiConvertUtil.emojiConvert(text.getString("Text")));
                    } catch (Exception e) {
                        // A failed conversion is only logged, so the row is still saved with an
                        // empty message.
                        log.error("emoji表情转换失败!{}", e);
                    }
                }
            } else if ("SOUND".equalsIgnoreCase(extMsgType)) {
                msgEntity.setDuration(extBo.getDuration());
                msgEntity.setMsgType("TIMSoundElem");
                msgEntity.setMessage(extBo.getAttacheUrl());
            } else if ("PICTURE".equalsIgnoreCase(extMsgType)) {
                msgEntity.setMsgType("TIMImageElem");
                msgEntity.setMessage(extBo.getAttacheUrl());
            } else {
                log.error("无法解析的自定义消息真实类型:{}", extMsgType);
                return;
            }

            Long msgTime = reqVO.getMsgTime();

            // The callback time is in seconds. It is multiplied by 1000 to give milliseconds for
            // the formatted msgTime, while the raw seconds go into timeStamp. Without a time, both
            // fields are taken from the current clock.
            if (msgTime != null) {
                msgEntity.setMsgTime(DateUtils.longToStrDate("yyyy-MM-dd HH:mm:ss", msgTime * 1000L));
                msgEntity.setTimeStamp(msgTime);
            } else {
                msgEntity.setMsgTime(DateUtils.getCurrentDateToString());
                msgEntity.setTimeStamp(DateUtils.getSecondTimestamp());
            }
            msgEntity.setOptPlatform(reqVO.getOptPlatform());

            msgEntity.setReceiverId(toAcc.getId());
            msgEntity.setSenderId(fromAcc.getId());
            msgEntity.setSessionId(session.getId());

            // saveOrUpdate is followed by the session recorder call, which receives the original
            // msgTime even when that value was null and the row got the current time.
            singleMsgRepository.saveOrUpdate(msgEntity);
            imBusiPushService.sessionRecorder(fromAccount, toAccount, busiCode, treatmentId, msgTime);
        }
    }

    /**
     * Applies a login-state callback to every account row that shares the SDK account, whatever
     * app the row belongs to. Action Login sets lineStatus 1, and Logout or any other action sets
     * 0. The reason is stored on each row, and all rows are written in one batch.
     */
    @Override
    public void updateAccountLineStatus(IMTencentCallBackReqVO reqVO) {
        TencentChangeStateVO info = reqVO.getInfo();
        if (info == null) {
            log.error("状态更改回调后收到的INFO内容为空!");
            return;
        }
        String action = info.getAction();
        String sdkAccount = info.getToAccount();
        String reason = info.getReason();

        List<ImAccountEntity> accountList = accountRepository.findBySdkAccount(sdkAccount);

        // An SDK account with no stored rows ends the callback, so the online-status table is not
        // touched either.
        if (accountList.isEmpty()) {
            log.error("状态更改回调,此[{}]账号未查询到记录!", sdkAccount);
            return;
        }

        //按回调动作设置所有记录的在线状态
        accountList.stream().forEach(account -> {
            if ("Login".equals(action)) {
                account.setLineStatus(1);
            } else if ("Logout".equals(action)) {
                account.setLineStatus(0);
            } else {
                account.setLineStatus(0);
            }
            account.setReseaon(reason);
        });
        //更新账号表
        accountRepository.saveBatch(accountList);
        //同步到im_online_status表

        if (IMOptPlatformEnum.WEB.name().equalsIgnoreCase(reqVO.getOptPlatform()) ||
                info.getToAccount().endsWith("EHOS_DOCTOR")) {
            IMUpdateOnlineStatusReqVO updateOnlineStatusReqVO = new IMUpdateOnlineStatusReqVO();
            updateOnlineStatusReqVO.setSdkAccount(info.getToAccount());
            updateOnlineStatusReqVO.setOptPlatform(reqVO.getOptPlatform());
            updateOnlineStatusReqVO.setOnlineStatus(info.getAction());
            updateOnlineStatusReqVO.setReason(info.getReason());
            updateOnlineStatusReqVO.setSdkAppid(reqVO.getSdkAppId());
            log.info("在线状态更改回调 == 同步状态到im_online_status表,{}", JSON.toJSONString(updateOnlineStatusReqVO));
            sessionService.updateOnlineStatus(updateOnlineStatusReqVO);
        }


    }


    /**
     * Stores one group message from an after-send callback. The rules follow saveTencentC2CMsg
     * with these differences: a repeated client message id is dropped, PDF is an accepted type,
     * only the sender account is resolved, and the group id is copied from the session. After a
     * save, a client notification is sent when the sender's app code is EHOS_DOCTOR.
     */
    @Override
    public void saveTencentGroupMsg(IMTencentCallBackReqVO reqVO) {
        //获取群组消息
        log.info("=========im.msg.group.msg进入saveTencentGroupMsg=========");
        String fromAccount = reqVO.getFromAccount();
        Long apiMsgId = reqVO.getMsgSeq();
        Long sendMsgTime = reqVO.getMsgTime();
        String optPlatform = reqVO.getOptPlatform();

        List<TencentMsgBodyVO> msgBodys = reqVO.getMsgBody();
        if (msgBodys == null || msgBodys.isEmpty()) {
            log.info("群组消息  msgBodys >>>>> is null> {} , completed!", msgBodys);
            return;
        }
        // The first element of each type wins, the same as in the single-chat path.
        Map<String, TencentMsgBodyVO> mapByType = msgBodys.stream().collect(Collectors.toMap(TencentMsgBodyVO::getMsgType, body -> body, (k1, k2) -> k1));
        //获取内容数据
        TencentMsgBodyVO textBodyVO = mapByType.get("TIMTextElem");
        //获取自定义数据
        TencentMsgBodyVO customBodyVO = mapByType.get("TIMCustomElem");
        if (customBodyVO == null) {
            log.error("群组消息  customElem >>>>> is null>{} , completed!", customBodyVO);
            return;
        }
        Object cusObj = customBodyVO.getMsgContent();

        // The custom content goes to JSON and back into the custom element type. Its Data string,
        // with line feeds removed, is then parsed into the extension object.
        TencentCustomElemMsgVo customElemVo = JsonUtils.convertObject(JsonUtils.convertObject(cusObj), TencentCustomElemMsgVo.class);
        String cusElemData = customElemVo.getData();
        TencentSingleMsgExtBO extVo = JsonUtils.convertObject(cusElemData.replaceAll("\n", ""), TencentSingleMsgExtBO.class);

        // A Data string that parses to nothing ends processing here, before any user action check.
        if (extVo == null) {
            log.info("群组消息 extVo >>>>> is null>{} , completed!", extVo);
            return;
        }


        Integer userAction = extVo.getUserAction();
        //userAction === 2000 || 2050
        if (userAction != null && (userAction == 2050 || userAction == 2000)) {
            //获取clientMsgId
            String clientMsgId = extVo.getMsgId();
            //根据clientMsgId查询记录,有记录的话说明已经收到过了，直接丢弃
            if (StringUtils.isNotBlank(clientMsgId)) {
                ImGroupMsgEntity groupMsgPo = groupMsgRepository.findByClientMsgId(clientMsgId);
                if (groupMsgPo != null) {
                    log.info("群组消息  clientMsgId > {} >>>>> is already exist! , completed!", clientMsgId);
                    return;
                }
            }

            String uniqueId = extVo.getAppointmentId();
            String busiCode = extVo.getBusinessCode();
            //获取sessionId
            //通过busCode和uniqueId查询session(应该在用户发送消息时，就把session创建好)
            ImSessionEntity session = sessionRepository.findByBusiCodeAndTreatmentId(busiCode, uniqueId);
            // A missing session is handled as in the single-chat path, but the callback is
            // forwarded under push type groupTest.
            if (session == null) {
                log.info("群组消息  session > {}-{} >>>>> is not exist! , completed!", busiCode, uniqueId);
                toTestAsyncPool.execute(() -> {
                    msgProToTest(reqVO, "groupTest", "im_test");
                });
                return;
            }

            // Only the sender's app code is taken from the second '*' segment; group rows do not
            // record a receiver.
            String[] splitAcocunt = fromAccount.split("\\*");

            String fromAppCode = splitAcocunt[1];

            ImApplicationEntity fromApp = appRepository.findByAppCode(fromAppCode);
            //查询账号id
            ImAccountEntity fAccount = accountRepository.findByAppIdAndSdkAccount(fromApp.getId(), fromAccount);
            //获取消息类型 有些类型是自定义的，需要进一步转化，目前有一下几种 文本、语音、图片、PDF
            String msgType = extVo.getMsgType();
            //保存群聊表
            ImGroupMsgEntity imGroupMsgEntity = new ImGroupMsgEntity();
            // The group table keeps its own msgId sequence of current maximum plus one, separate
            // from the single-chat table.
            Long currentMaxMsgId = groupMsgRepository.findByMsgIdMax();
            imGroupMsgEntity.setMsgId(currentMaxMsgId + 1);
            // Type mapping as in the single-chat path, plus PDF. A PDF keeps the attachment URL as
            // its content, the literal type PDF and the attachment name as its file name.
            if ("SOUND".equalsIgnoreCase(msgType)) {
                imGroupMsgEntity.setMsgContent(extVo.getAttacheUrl());
                imGroupMsgEntity.setDuration(extVo.getDuration());
                imGroupMsgEntity.setMsgType("TIMSoundElem");
            } else if ("TEXT".equalsIgnoreCase(msgType)) {
                // The text is taken from the separate text element and emoji-encoded. When there
                // is no text element, the content stays null but the type is still TIMTextElem.
                if (textBodyVO != null) {
                    Object textObj = textBodyVO.getMsgContent();
                    String textObjStr = JSON.toJSONString(textObj);
                    JSONObject text = JSON.parseObject(textObjStr);
                    try {
                        imGroupMsgEntity.setMsgContent(EmojiConvertUtil.emojiConvert(text.getString("Text")));
                    } catch (UnsupportedEncodingException e) {
                        log.error("群组消息 emoji表情转换失败!{}", e);
                    }
                }
                imGroupMsgEntity.setMsgType("TIMTextElem");
            } else if ("PICTURE".equalsIgnoreCase(msgType)) {
                imGroupMsgEntity.setMsgContent(extVo.getAttacheUrl());
                imGroupMsgEntity.setMsgType("TIMImageElem");
            } else if ("PDF".equalsIgnoreCase(msgType)) {
                imGroupMsgEntity.setMsgContent(extVo.getAttacheUrl());
                imGroupMsgEntity.setMsgType("PDF");
                imGroupMsgEntity.setFileName(extVo.getAttacheName());
            } else {
                log.info("群组消息 	msgType > {} >>>>> is not Definition! completed!", msgType);
                return;
            }
            // The api id is set only when the callback carried a sequence number.
            if (apiMsgId != null) {
                imGroupMsgEntity.setApiMsgId(String.valueOf(apiMsgId));
            }
            imGroupMsgEntity.setClientMsgId(clientMsgId);
            // Seconds from the callback are kept as timeStamp and turned into milliseconds for the
            // formatted time. Otherwise the current second and the current time string are used.
            if (sendMsgTime != null) {
                imGroupMsgEntity.setTimeStamp(sendMsgTime);
                imGroupMsgEntity.setMsgTime(DateUtils.longToStrDate("yyyy-MM-dd HH:mm:ss", sendMsgTime * 1000L));
            } else {
                //如果腾讯那边没有收到，将当前时间赋值给时间戳，并将当前时间赋值给时间
                imGroupMsgEntity.setTimeStamp(DateUtils.getSecondTimestamp(DateUtils.getCurrentDate()));
                imGroupMsgEntity.setMsgTime(DateUtils.getCurrentDateToString());
            }
            imGroupMsgEntity.setOptPlatform(optPlatform);
            imGroupMsgEntity.setGroupId(session.getGroupId());
            imGroupMsgEntity.setSenderId(fAccount.getId());
            imGroupMsgEntity.setSessionId(session.getId());
            groupMsgRepository.save(imGroupMsgEntity);
            log.info(">>>>>>群组消息保存成功: " + imGroupMsgEntity.getId());

            try {
                //保存消息成功后进行推送
                //如果发送方是医生端 进行推送
                if ("EHOS_DOCTOR".equals(fromApp.getAppCode()) && !"system".equals(imGroupMsgEntity.getMsgType())) {
                    //查询在线问诊订单信息
                    OnlineConsultationOrderEntity onlineConsultationOrderEntity = onlineConsultationOrderRepository.getById(session.getTreatmentId());
                    //查询医生信息
                    StaffVO staff = staffService.getStaffById(onlineConsultationOrderEntity.getDoctorId());
                    // Builds the notification payload. The visible message and the messageContent
                    // both read "<doctor position name> sent you a message", and serviceWay is
                    // fixed at 2.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("orderId", onlineConsultationOrderEntity.getId());
                    jsonObject.put("message", staff.getPositionName() + "给您发送了消息，立即查看 >>");
                    jsonObject.put("messageContent", staff.getPositionName() + "给您发送了消息，立即查看 >>");
                    jsonObject.put("serviceWay", 2);
                    jsonObject.put("benefitsId", onlineConsultationOrderEntity.getBenefitsId());
                    jsonObject.put("benefitsName", onlineConsultationOrderEntity.getBenefitsName());
                    jsonObject.put("doctorName", onlineConsultationOrderEntity.getDoctorInfo());
                    jsonObject.put("doctorId", onlineConsultationOrderEntity.getDoctorId());
                    jsonObject.put("messageType", AppointmentTypeEnum.INQUIRY_REPLY_NOTICE.getTypeId());
                    //查询 医用户电话并推送
                    if (null != onlineConsultationOrderEntity.getCustomerId()) {
                        Customer customer = customerService.getById(onlineConsultationOrderEntity.getCustomerId());
                        if (null != customer) {
                            jsonObject.put("customerPhone", customer.getTelephone());
                        }
                    }
                    // The notification goes out with the inquiry-reply type id, the JSON payload,
                    // the customer id and info, and the order id as strings.
                    messageClientService.sendClientMessage(AppointmentTypeEnum.INQUIRY_REPLY_NOTICE.getTypeId(), JSONObject.toJSONString(jsonObject), onlineConsultationOrderEntity.getCustomerId().toString(), onlineConsultationOrderEntity.getCustomerInfo(), onlineConsultationOrderEntity.getId().toString());
                }
            } catch (Exception e) {
                log.error("群组消息 推送客户端通知失败!", e);
            }
        } else {
            log.info("群组消息 userAction= {} >>>>> is not active message ! , completed!", userAction);
        }
    }

    /**
     * Pages through single or group messages for the sessions of the given appointment ids and
     * business code. When an app code is given, the caller's account is resolved from app and user
     * id, and a missing account returns an error. Without an app code the account filter stays
     * null. Start and end dates arrive in seconds and are used only when positive.
     */
    @Override
    public Response<List<IMSingleMsgResultVO>> getImMsg(IMQueryMsgReqVO reqVO) {
        String appCode = reqVO.getAppCode();
        String userId = reqVO.getUserId();
        Long accountId = null;

        //如果有appcode 就说明有用户id(user_id)
        if (StringUtils.isNotBlank(appCode)) {
            ImApplicationEntity app = appRepository.findByAppCode(appCode);
            Long appId = app.getId();
            ImAccountEntity account = accountRepository.findByAppIdAndUserId(appId, userId);
            if (account == null) {
                return Response.error("账号不存在!");
            }
            accountId = account.getId();
        }


        // The appointment id list and business code select every matching session. The query
        // filters on those session ids, not on a single session.
        List<String> appointmentId = reqVO.getAppointmentId();

        IMQueryMsgParamsBO paramsBO = new IMQueryMsgParamsBO();
        paramsBO.setAccountId(accountId);
        Long startDate = reqVO.getStartDate();
        Long endDate = reqVO.getEndDate();
        if (startDate != null && startDate > 0) {
            paramsBO.setStartDate(DateUtils.longToStrDate("yyyy-MM-dd HH:mm:ss", startDate * 1000L));
        }
        if (endDate != null && endDate > 0) {
            paramsBO.setEndDate(DateUtils.longToStrDate("yyyy-MM-dd HH:mm:ss", endDate * 1000L));
        }
        paramsBO.setPage(reqVO.getPageIndex());
        paramsBO.setPageSize(reqVO.getPageSize());
        /*
            这里是关键
            应该根据复诊ID和业务编码去查询所有session
            查询所有消息
         */
        //先查询所有session
        List<ImSessionEntity> imSessions = sessionRepository.findBatchSession(appointmentId, reqVO.getBusinessCode());
        // No matching session is reported as an error, and no message query runs.
        if (imSessions.isEmpty()) {
            return Response.error("会话不存在!");
        }
        int sessSize = imSessions.size();
        StringBuilder sesIdsBuilder = new StringBuilder();
        // Builds an SQL-style quoted list for the DAO. Sessions with ids 5 and 7 give "'5','7'",
        // and a single session 5 gives "'5'".
        for (int i = 1; i <= sessSize; i++) {
            sesIdsBuilder.append("'").append(imSessions.get(i - 1).getId()).append("'");
            if (sessSize != i) {
                sesIdsBuilder.append(",");
            }
        }
        paramsBO.setSessionIds(sesIdsBuilder.toString());
        // Only a value that trims to "asc", in any case, sorts ascending. Null, blank or anything
        // else becomes DESC.
        if ("ASC".equalsIgnoreCase(StringUtils.trim(reqVO.getSortOrder()))) {
            paramsBO.setSortOrder("ASC");
        } else {
            paramsBO.setSortOrder("DESC");
        }

        String msgType = reqVO.getMsgType();
        List<IMSingleMsgResultBO> querySingleMsg = new ArrayList<>();
        // A msgType of "1" reads single-chat messages and "0" reads group messages. Any other
        // value is logged and still returns success with an empty list.
        if ("1".equals(msgType)) {
            //查询单聊
            querySingleMsg = imMsgDao.querySingleMsg(paramsBO);
        } else if ("0".equals(msgType)) {
            querySingleMsg = imMsgDao.queryGroupMsg(paramsBO);
        } else {
            log.error("未知的消息类型:{}", msgType);
        }
        return Response.success(convertSigleMsg(querySingleMsg));
    }

    /**
     * Turns DAO rows into client messages and restores the client-side type names: TIMTextElem
     * becomes TEXT, TIMSoundElem becomes SOUND, TIMImageElem becomes PICTURE, and PDF stays PDF.
     * Other stored types pass through unchanged. The sender's SDK account also fills
     * thirdSdkAccount.
     */
    private List<IMSingleMsgResultVO> convertSigleMsg(List<IMSingleMsgResultBO> msgList) {
        List<IMSingleMsgResultVO> resultVOs = new ArrayList<>();
        msgList.stream().forEach(msg -> {
            IMSingleMsgResultVO resultVO = new IMSingleMsgResultVO();
            resultVO.setAppointmentId(msg.getAppointmentId());
            resultVO.setFromNick(msg.getSendFromNick());
            resultVO.setGroupId(msg.getGroupId());
            resultVO.setReceiver(msg.getReceSdkAccount());
            resultVO.setSender(msg.getSendSdkAccount());
            resultVO.setSendTime(msg.getMsgTime());
            resultVO.setThirdSdkAccount(msg.getSendSdkAccount());
            // The stored timestamp is a string and must parse as a long; a non-numeric value
            // throws and ends the whole conversion.
            resultVO.setTimeStamp(Long.parseLong(msg.getTimeStamp()));
            resultVO.setBusinessCode(msg.getBusinessCode());
            String msgType = msg.getMsgType();
            String msgContent = msg.getMsgContent();
            if ("TIMTextElem".equals(msgType)) {
                resultVO.setMsgType("TEXT");
                try {
                    // Reverses the emoji encoding applied when the message was saved; on failure
                    // the content is left empty.
                    resultVO.setMsgContent(EmojiConvertUtil.emojiRecovery(msgContent));
                } catch (UnsupportedEncodingException e) {
                    log.error("获取单聊消息转换EMOJI时异常:{}", msgContent);
                }
            } else if ("TIMSoundElem".equals(msgType)) {
                resultVO.setMsgType("SOUND");
                resultVO.setFileUrl(msgContent);
                resultVO.setMsgContent(msgContent);
                // Sound rows need a numeric duration string, because Integer.parseInt throws on
                // null or text.
                resultVO.setDuration(Integer.parseInt(msg.getDuration()));
            } else if ("TIMImageElem".equals(msgType)) {
                resultVO.setMsgType("PICTURE");
                resultVO.setFileUrl(msgContent);
                resultVO.setMsgContent(msgContent);
            } else if ("PDF".equals(msgType)) {
                //设置PDF格式
                resultVO.setMsgType("PDF");
                resultVO.setFileUrl(msgContent);
                resultVO.setMsgContent(msgContent);
                resultVO.setFileName(msg.getFileName());
            } else {
                resultVO.setMsgType(msg.getMsgType());
                resultVO.setMsgContent(msgContent);
            }
            String apiMsgId = msg.getApiMsgId();
            String clientMsgId = msg.getClientMsgId();
            //APP消息id 根据 clientMsgId > msgRandom > apiMsgId > id
            if (StringUtils.isNotEmpty(clientMsgId)) {
                resultVO.setMsgId(clientMsgId);
            } else if (StringUtils.isNotBlank(apiMsgId)) {
                Object msgRandom = null;
                try {
                    JSONObject jsonObject = JSONObject.parseObject(msgContent);
                    msgRandom = jsonObject == null ? null : jsonObject.get("msgRandom");
                } catch (Exception e) {
                    log.debug("消息内容非JSON格式:{}", msgContent);
                }
                if (Objects.isNull(msgRandom)) {
                    resultVO.setMsgId(apiMsgId);
                } else {
                    resultVO.setMsgId(msgRandom.toString());
                }
            } else {
                resultVO.setMsgId(msg.getId());
            }
            resultVOs.add(resultVO);
        });
        return resultVOs;
    }

    /**
     * Reads unread messages for an app code and SDK account, returned through the same conversion
     * as getImMsg. Here msgTime goes to the formatter as-is, without the ×1000 used for second
     * values elsewhere, and a zero or null value applies no start-date filter.
     */
    @Override
    public Response<List<IMSingleMsgResultVO>> queryImNoReadMsg(IMQueryNoReadMsgReqVO reqVO) {
        QueryImNoReadMsgParamsBO paramsBO = new QueryImNoReadMsgParamsBO();
        paramsBO.setAppCode(reqVO.getAppCode());
        paramsBO.setSdkAccount(reqVO.getAccount());
        Long msgTime = reqVO.getMsgTime();
        if (msgTime != null && msgTime.intValue() != 0) {
            String startDate = DateUtils.longToStrDate("yyyy-MM-dd HH:mm:ss", msgTime);
            paramsBO.setStartDate(startDate);
        }
        List<IMSingleMsgResultBO> msgList = imMsgDao.queryImNoReadMsg(paramsBO);
        return Response.success(convertSigleMsg(msgList));
    }

    /**
     * Recalls a message by client message id. The status is set to RECALL in the single or group
     * table according to msgType, and a recall notice is then pushed for the session. An
     * unrecognized type returns an error before any update or push.
     */
    @Override
    public Response<Object> recallImMsg(IMRecallMsgReqVO reqVO) {
        log.info("消息撤回 接口入参:{}", JSON.toJSONString(reqVO));
        Short msgType = reqVO.getMsgType();
        String clientMsgId = reqVO.getClientMsgId();
        if (ImMsgEnum.TypeEnum.SINGLE.getValue() == msgType) {
            singleMsgRepository.updateSingleMessageStatus(clientMsgId, IMMsgStatus.RECALL.getValue());
        } else if (ImMsgEnum.TypeEnum.GROUP.getValue() == msgType) {
            groupMsgRepository.updateGroupMessageStatus(clientMsgId, IMMsgStatus.RECALL.getValue());
        } else {
            log.info("[消息撤回] 消息类型有误,msgType:{}", reqVO.getMsgType());
            return Response.error("[消息撤回]消息类型有误");
        }
        //推送消息撤回
        imPushMsgService.pushRecallMsg(reqVO.getSdkAccount(), reqVO.getBusiCode(), reqVO.getTreatmentId(), reqVO.getClientMsgId());
        return Response.success();
    }

    /**
     * Returns the newest message with status 0 in the session, chosen by highest msgId, as a JSON
     * string. The group table is used when teamFlag is true and the single table otherwise. It
     * returns "--" when no session exists and "" when the session has no such message. teamFlag
     * must not be null, since it is unboxed.
     */
    @Override
    public String queryLastestMsg(String treatmentId, String busiCode, Boolean teamFlag) {
        ImSessionEntity oneSession = sessionRepository.findOneSession(treatmentId, busiCode);
        if (Objects.isNull(oneSession)) {
            return "--";
        }
        if (teamFlag) {
            LambdaQueryWrapper<ImGroupMsgEntity> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(ImGroupMsgEntity::getSessionId, oneSession.getId());
            queryWrapper.eq(ImGroupMsgEntity::getStatus, 0);
            queryWrapper.orderByDesc(ImGroupMsgEntity::getMsgId);
            // Appends a raw "limit 1" to the SQL, so getOne receives at most one row.
            queryWrapper.last("limit 1");
            ImGroupMsgEntity one = groupMsgRepository.getOne(queryWrapper);
            if (!Objects.isNull(one)) {
                return JSONObject.toJSONString(one);
            }
        } else {
            LambdaQueryWrapper<ImMessageEntity> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(ImMessageEntity::getSessionId, oneSession.getId());
            queryWrapper.eq(ImMessageEntity::getStatus, 0);
            queryWrapper.orderByDesc(ImMessageEntity::getMsgId);
            queryWrapper.last("limit 1");
            ImMessageEntity one = singleMsgRepository.getOne(queryWrapper);
            if (!Objects.isNull(one)) {
                return JSONObject.toJSONString(one);
            }
        }
        return "";
    }

    /**
     * Lists every single-chat row of the session in ascending timestamp order, with no status
     * filter, so recalled messages are included. A missing session gives an empty list.
     */
    @Override
    public List<ImMessageEntity> querySingleAllMsg(String treatmentId, String busiCode) {
        ImSessionEntity oneSession = sessionRepository.findOneSession(treatmentId, busiCode);
        if (Objects.isNull(oneSession)) {
            return new ArrayList<>();
        }

        LambdaQueryWrapper<ImMessageEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ImMessageEntity::getSessionId, oneSession.getId());
        queryWrapper.orderByAsc(ImMessageEntity::getTimeStamp);
        return singleMsgRepository.list(queryWrapper);
    }

    /**
     * Group counterpart of querySingleAllMsg: every row of the session by ascending timestamp,
     * with no status filter, or an empty list when there is no session.
     */
    @Override
    public List<ImGroupMsgEntity> queryTeamAllMsg(String treatmentId, String busiCode) {
        ImSessionEntity oneSession = sessionRepository.findOneSession(treatmentId, busiCode);
        if (Objects.isNull(oneSession)) {
            return new ArrayList<>();
        }
        LambdaQueryWrapper<ImGroupMsgEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ImGroupMsgEntity::getSessionId, oneSession.getId());
        queryWrapper.orderByAsc(ImGroupMsgEntity::getTimeStamp);
        return groupMsgRepository.list(queryWrapper);
    }

    /**
     * Forwards an unmatched callback. It runs only when a config exists for the push type and
     * business code and its status equals ON. The whole request is re-serialized as JSON and
     * posted to domain plus uri, joined with no separator added. The response is only logged and
     * does not affect the caller.
     */
    private void msgProToTest(IMTencentCallBackReqVO reqVO, String pushType, String busiCode) {
        IMBusiPushConfigEntity configEntity = pushConfigRepository.findByPushTypeAndBusiCode(pushType, busiCode);//"c2cToTest" "im_test"
        if (configEntity == null || !BusiPushStatusEnum.ON.getValue().equals(configEntity.getStatus())) {
            return;
        }
        String url = configEntity.getDomain() + configEntity.getUri();
        log.info("消息转至测试环境IM,请求params:{}", JSON.toJSONString(reqVO));
        JSONObject object = JSONObject.parseObject(JSON.toJSONString(reqVO));
        String result = RestTemplateUtils.post(url, object, MediaType.APPLICATION_JSON_UTF8);
        log.info("消息转发至测试环境IM服务器 响应={}", result);

    }

}
