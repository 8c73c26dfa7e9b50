/*
 * Sends instant messages for a treatment session through Tencent's IM REST API and stores each
 * successful send in local tables. The two public entry points find the session by business code
 * and treatment id, split the message data by action type, and hand "user" and "system" groups to
 * one of four push methods for single or group chat. Each push method either forwards a message
 * with a positive syncFlag to RabbitMQ, or resolves local accounts, builds a signed URL with
 * createPostTencentUrl, posts a JSON body, and on a non-FAIL reply saves a row whose msgId is the
 * current maximum plus one. pushRecallMsg uses the single-chat system path to tell every session
 * member that a message was recalled.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveAccountBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveSigBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.TencentSendMsgRspBO;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImAccountRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImGroupMsgRelationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImGroupMsgRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImMemberRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImMessageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImSessionRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImSingleMsgRelationRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImGroupMsgEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImGroupMsgRelationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMemberEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMessageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSessionEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSigEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSingleMsgRelationEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.ErrorEnum;
import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.RabbitMqUtils;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMPushAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMPushMsgService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMSigService;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.EmojiConvertUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.JsonUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.RandomUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.RestTemplateUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.AccountVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushGroupMsgDataVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushGroupMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushSingleMsgDataVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushSingleMsgReqVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * Stateless Spring service: every push call builds its own URL cache and request objects, so calls
 * do not share data through instance fields.
 */
@Service
public class IMPushMsgServiceImpl implements IMPushMsgService {

    /**
     * Base address of the IM REST API; each push method appends its endpoint path to it.
     */
    @Value("${tencent.imUrl}")
    protected  String txImUrl;

    @Value("${tencent.videoUrl}")
    protected  String txVideoUrl;

    @Autowired
    private ImSessionRepository sessionRepository;

    @Autowired
    private ImApplicationRepository appRepository;

    @Autowired
    private IMAccountService accountService;

    @Autowired
    private IMSigService sigService;

    @Autowired
    private ImMessageRepository messageRepository;

    @Autowired
    private IMPushAccountService pushAccountService;

    @Autowired
    private ImSingleMsgRelationRepository singleMsgRelationRepository;

    @Autowired
    private ImAccountRepository accountRepository;

    @Autowired
    private ImGroupMsgRepository groupMsgRepository;

    @Autowired
    private ImGroupMsgRelationRepository groupMsgRelationRepository;

    @Autowired
    private ImMemberRepository memberRepository;

    @Autowired
    private RabbitTemplate rabbitTemplate;


    private static final Logger log = LoggerFactory.getLogger(IMPushMsgServiceImpl.class);

    /**
     * Prefix of the postMap keys: single-chat methods append the target app code, group methods
     * use it alone.
     */
    private static final String SEND_MSG_URL = "sendmsgurl";
    /**
     * Key names of the Tencent message body element, shared by the text, custom and group
     * payloads.
     */
    private static final String MSG_TYPE = "MsgType";
    private static final String MSG_CONTENT = "MsgContent";
    private static final String MSG_BODY = "MsgBody";


    /**
     * Returns success once the messages have been routed, even if some of them were skipped,
     * failed or only queued.
     */
    @Override
    public Response<Object> pushSingleMsg(PushSingleMsgReqVO reqVO) {
        log.info("单聊消息入参：{}", JsonUtil.convertObject(reqVO));
        String busiCode = reqVO.getBusiCode();
        // The single-chat request carries the treatment id in uniqueId, while the group request
        // uses treatmentId.
        String treatmentId = reqVO.getUniqueId();
        // 2. 查询会话信息
        ImSessionEntity session = sessionRepository.findByBusiCodeAndTreatmentId(busiCode, treatmentId);
        // No message is sent or queued when the session is missing.
        if (session == null) {
            log.error("会话不存在:busiCode={},treatmentId={}", busiCode, treatmentId);
            return Response.error("会话不存在!");
        }
        List<PushSingleMsgDataVO> msgDatas = reqVO.getMsgData();

        Long sessionId = session.getId();

        // 以操作类型分类处理类型
        Map<String, List<PushSingleMsgDataVO>> mapByActionType = msgDatas.stream().
                collect(Collectors.groupingBy(PushSingleMsgDataVO::getActionType));
        // Groups are visited in HashMap order, so user and system messages in one request are not
        // sent in request order; Collectors.groupingBy throws NullPointerException if any item has
        // a null actionType, and action types other than user and system are dropped without a
        // log.
        mapByActionType.forEach((actionType, msg) -> {
            if ("user".equalsIgnoreCase(actionType)) {
                pushUserSingleMsg(sessionId, msg);
            } else if ("system".equalsIgnoreCase(actionType)) {
                pushSystemSingleMsg(sessionId, msg);
            }
        });

        return Response.success();
    }

    /**
     * 推送单聊用户消息
     *
     * @param sessionId
     * @param msgData
     */
    private void pushUserSingleMsg(Long sessionId, List<PushSingleMsgDataVO> msgData) {
        // Endpoint for one-to-one messages; the query string with the signature is added by
        // createPostTencentUrl.
        String TENCENT_SEND_MSG_SINGLE_URL = txImUrl.concat("/v4/openim/sendmsg");
        // Holds one signed URL per receiving app for this call only, so the admin account and
        // signature are resolved once per app code rather than once per message.
        Map<String, String> postMap = new HashMap<>(16);
        final String sendmsgurl = SEND_MSG_URL;
        // 循环推送单聊消息
        msgData.stream().forEach(msg -> {
            final Long syncFlag = msg.getSyncFlag();
            // A positive syncFlag defers the message: the whole item is queued with marker "1user"
            // and the session id, and nothing is posted or saved now; a null or zero flag sends at
            // once.
            if (syncFlag != null && syncFlag > 0) {
                JSONObject sendJsonObject = new JSONObject();
                sendJsonObject.put("messageType", "1user");
                sendJsonObject.put("msgData", Collections.singletonList(msg));
                sendJsonObject.put("sessionId", sessionId);
                RabbitMqUtils.sendMessageDelayedOrder(rabbitTemplate, sendJsonObject.toJSONString(), syncFlag);
                // Returning from the lambda skips only this message; the rest of the list is still
                // processed.
                return;
            }
            AccountVO fromAccount = msg.getFromAccount();
            AccountVO toAccount = msg.getToAccount();
            JSONObject jsonObject = new JSONObject();

            // 2.===>查询消息的发送者账号在本地库是否存在信息
            String fromAppCode = fromAccount.getAppCode();
            String toAppCode = toAccount.getAppCode();
            String fromUserId = fromAccount.getUserId();
            String toUserId = toAccount.getUserId();

            // 查询信息
            ImApplicationEntity fromApp = appRepository.findByAppCode(fromAppCode);
            // Only the sender's app is checked for null; a missing sender app drops this message.
            if (fromApp == null) {
                log.error("推送消息发送方的应用编码fromAppCode = {},查询时为空!", fromAppCode);
                return;
            }
            Long fromAppId = fromApp.getId();
            IMSaveAccountBO fAccBo = new IMSaveAccountBO(fromAppId, fromAppCode, fromUserId, null);
            // saveOrQueryAccount returns the local account for the app and user, and its SDK
            // account is the identity Tencent sees in From_Account and To_Account.
            ImAccountEntity fAccount = accountService.saveOrQueryAccount(fAccBo);
            jsonObject.put("From_Account", fAccount.getSdkAccount());


            // 3.===>查询消息的接收者账号在本地库是否存在信息
            ImApplicationEntity toApp = appRepository.findByAppCode(toAppCode);
            IMSaveAccountBO toAccBo = new IMSaveAccountBO(toApp.getId(), toAppCode, toUserId, null);
            ImAccountEntity tAccount = accountService.saveOrQueryAccount(toAccBo);
            jsonObject.put("To_Account", tAccount.getSdkAccount());

            // 4.===>生成请求地址
            postMap.computeIfAbsent(sendmsgurl + toAppCode, k -> createPostTencentUrl(TENCENT_SEND_MSG_SINGLE_URL, toApp));

            // 5.===>组装请求参数
            jsonObject.put("SyncOtherMachine", 2);            
            // MsgRandom here is only sent; the stored API id comes from the reply's MsgSeq
            // instead.
            jsonObject.put("MsgRandom", RandomUtil.getMin2MaxBetweenRandom(1, 99999));
            // 推送时间
            jsonObject.put("MsgTimeStamp", DateUtils.getSecondTimestamp(DateUtils.getCurrentDate()));
            List<JSONObject> bodyList = new ArrayList<>();
            JSONObject msgBody = new JSONObject();
            msgBody.put(MSG_TYPE, "TIMTextElem");
            JSONObject msgContent = new JSONObject();
            msgContent.put("Text", msg.getMessage());
            msgBody.put(MSG_CONTENT, msgContent);
            bodyList.add(msgBody);
            jsonObject.put(MSG_BODY, bodyList);

            // Empty reply, FAIL status, and success are the three outcomes; only success reaches
            // the database.
            String post2TxResult = RestTemplateUtils.post(postMap.get(sendmsgurl + toAppCode), jsonObject, MediaType.APPLICATION_JSON_UTF8);
            if (StringUtils.isEmpty(post2TxResult)) {
                log.error("发送单聊消息腾讯返回空:{}", post2TxResult);
                return;
            }
            log.info("发送单聊消息腾讯返回 ： {}", post2TxResult);
            TencentSendMsgRspBO rspBO = JSON.parseObject(post2TxResult, TencentSendMsgRspBO.class);
            if ("FAIL".equalsIgnoreCase(rspBO.getActionStatus())) {
                log.info("发送单聊消息失败!");
                return;
            }
            // 6.===>消息落表
            ImMessageEntity singleMsg = new ImMessageEntity();
            // The next local id is derived from the table maximum, so if the maximum is 41 this
            // row gets 42.
            Long currentMaxMsgId = messageRepository.findByMsgIdMax();
            singleMsg.setMsgId(currentMaxMsgId + 1);
            singleMsg.setApiMsgId(rspBO.getMsgSeq());
            singleMsg.setMessage(msg.getMessage());
            singleMsg.setMsgType("TIMTextElem");
            singleMsg.setOptPlatform("Linux");
            singleMsg.setReceiverId(tAccount.getId());
            singleMsg.setSenderId(fAccount.getId());
            singleMsg.setSessionId(sessionId);
            singleMsg.setTimeStamp(rspBO.getMsgTime().longValue());
            // 消息时间
            singleMsg.setMsgTime(DateUtils.longToStrDate("yyyy-MM-dd HH:mm:ss",
                    rspBO.getMsgTime().intValue() * 1000L));
            // 保存消息信息
            messageRepository.saveOrUpdate(singleMsg);
        });

    }

    /**
     * 单聊系统消息推送
     */
    private void pushSystemSingleMsg(Long sessionId, List<PushSingleMsgDataVO> msgData) {
        // Same endpoint as the user path, but the payload has no From_Account and carries a custom
        // element.
        String TENCENT_SEND_MSG_SINGLE_URL = txImUrl.concat("/v4/openim/sendmsg");
        Map<String, String> postMap = new HashMap<>(16);
        final String sendmsgurl = SEND_MSG_URL;
        // 循环推送单聊消息
        msgData.stream().forEach(msg -> {
            final Long syncFlag = msg.getSyncFlag();
            // Deferred system messages are queued with marker "1system" and the session id and are
            // not sent now.
            if (syncFlag != null && syncFlag > 0) {
                JSONObject sendJsonObject = new JSONObject();
                sendJsonObject.put("messageType", "1system");
                sendJsonObject.put("msgData", Collections.singletonList(msg));
                sendJsonObject.put("sessionId", sessionId);
                RabbitMqUtils.sendMessageDelayedOrder(rabbitTemplate, sendJsonObject.toJSONString(), syncFlag);
                return;
            }
            AccountVO toAccount = msg.getToAccount();
            JSONObject jsonObject = new JSONObject();

            String toAppCode = toAccount.getAppCode();
            String toUserId = toAccount.getUserId();

            ImApplicationEntity toApp = appRepository.findByAppCode(toAppCode);
            // Here the receiver's app is checked, because it supplies the admin sender, the SDK id
            // and the signed URL.
            if (toApp == null) {
                log.error("推送消息接收方的应用编码toAppCode = {},查询时为空!", toAppCode);
                return;
            }
            // 主动获取该应用的管理员账户
            String sysAdmin = toApp.getSysAdmin();

            IMSaveAccountBO toAccBO = new IMSaveAccountBO(toApp.getId(), toApp.getAppCode(), toUserId, null);
            ImAccountEntity tAccount = accountService.saveOrQueryAccount(toAccBO);

            String sdkAccount = tAccount.getSdkAccount();

            // 添加数据到腾讯
            List<String> accounts = new ArrayList<String>() {
                private static final long serialVersionUID = 1L;
                {
                    add(sdkAccount);
                }
            };
            log.info("发送系统消息时上传账号:{}", sdkAccount);
            // The receiver's SDK account is passed to pushAccountService.pushAccount with the
            // app's SDK id before the message is posted, one account per message.
            pushAccountService.pushAccount(toApp.getAppSdkId(), accounts);


            jsonObject.put("To_Account", sdkAccount);

            postMap.computeIfAbsent(sendmsgurl + toAppCode, k -> createPostTencentUrl(TENCENT_SEND_MSG_SINGLE_URL, toApp));
            // The random number is kept because, unlike the user path, it is stored as the
            // message's API id.
            Integer random = RandomUtil.getMin2MaxBetweenRandom(1, Integer.MAX_VALUE);
            jsonObject.put("SyncOtherMachine", 2);            
            jsonObject.put("MsgRandom", random);
            jsonObject.put("MsgTimeStamp", DateUtils.getSecondTimestamp(DateUtils.getCurrentDate()));
            List<JSONObject> bodyList = new ArrayList<>();
            JSONObject msgBody = new JSONObject();
            // TIMCustomElem carries the raw message text under Data, so callers can place a JSON
            // string here, as pushRecallMsg does.
            msgBody.put(MSG_TYPE, "TIMCustomElem");
            JSONObject msgContent = new JSONObject();
            msgContent.put("Data", msg.getMessage());
            msgBody.put(MSG_CONTENT, msgContent);
            bodyList.add(msgBody);
            jsonObject.put(MSG_BODY, bodyList);
            log.info("最终发送数据:{}", JSON.toJSONString(jsonObject, true));
            String post2TxResult = RestTemplateUtils.post(postMap.get(sendmsgurl + toAppCode), jsonObject, MediaType.APPLICATION_JSON_UTF8);
            log.info("请求返回结果:{}", post2TxResult);
            if (StringUtils.isEmpty(post2TxResult)) {
                log.error("发送单聊消息腾讯返回空:{}", post2TxResult);
                return;
            }
            log.info("发送单聊系统消息腾讯返回: {}", post2TxResult);
            TencentSendMsgRspBO rspBO = JSON.parseObject(post2TxResult, TencentSendMsgRspBO.class);
            if ("FAIL".equalsIgnoreCase(rspBO.getActionStatus())) {
                log.info("发送单聊消息失败!");
                return;
            }
            // 消息落库
            ImMessageEntity singleMsg = new ImMessageEntity();
            // Same max-plus-one id scheme as the user path; the type is stored as "system" rather
            // than the Tencent element type.
            Long currentMaxMsgId = messageRepository.findByMsgIdMax();
            singleMsg.setMsgId(currentMaxMsgId + 1);
            singleMsg.setApiMsgId(String.valueOf(random));
            singleMsg.setMessage(msg.getMessage());
            singleMsg.setMsgType("system");
            singleMsg.setOptPlatform("Linux");
            singleMsg.setReceiverId(tAccount.getId());

            // 发送者为该应用的管理员账号，名称：管理员。
            IMSaveAccountBO fromAccBO = new IMSaveAccountBO(toApp.getId(), toApp.getAppCode(), sysAdmin, "管理员");
            ImAccountEntity fAccount = accountService.saveOrQueryAccount(fromAccBO);

            singleMsg.setSenderId(fAccount.getId());
            singleMsg.setSessionId(sessionId);
            // Timestamp and formatted time both come from the reply's MsgTime in seconds, as in
            // the user path.
            singleMsg.setTimeStamp(rspBO.getMsgTime().longValue());
            // 消息时间
            singleMsg.setMsgTime(DateUtils.longToStrDate("yyyy-MM-dd HH:mm:ss",
                    rspBO.getMsgTime().intValue() * 1000L));
            // 保存消息信息
            messageRepository.saveOrUpdate(singleMsg);

            // The relation row links the receiver to the saved message; it reads singleMsg.getId()
            // after saveOrUpdate, so it must stay after the save.
            ImSingleMsgRelationEntity msgRelation = new ImSingleMsgRelationEntity();
            msgRelation.setReceiverId(tAccount.getId());
            msgRelation.setSingleMsgId(singleMsg.getId());
            singleMsgRelationRepository.saveOrUpdate(msgRelation);

        });
    }

    /**
     * Same routing as pushSingleMsg but for group sessions; unlike the single-chat entry, a
     * missing session is returned without a log line.
     */
    @Override
    public Response<Object> pushGroupMsg(PushGroupMsgReqVO reqVO) {
        log.info("发送群组信息入参：{}", JsonUtil.convertObject(reqVO));
        String busiCode = reqVO.getBusiCode();
        String treatmentId = reqVO.getTreatmentId();

        ImSessionEntity session = sessionRepository.findByBusiCodeAndTreatmentId(busiCode, treatmentId);
        if (session == null) {
            return Response.error("会话不存在!");
        }
        List<PushGroupMsgDataVO> msgDatas = reqVO.getMsgData();

        // 以操作类型分类处理类型
        Map<String, List<PushGroupMsgDataVO>> mapByActionType = msgDatas.stream().
                collect(Collectors.groupingBy(PushGroupMsgDataVO::getActionType));
        // Each handler gets the whole session entity because both need its group id and its
        // members.
        mapByActionType.forEach((actionType, msg) -> {
            if ("user".equalsIgnoreCase(actionType)) {
                pushUserGroupMsg(session, msg);
            } else if ("system".equalsIgnoreCase(actionType)) {
                pushSystemGroupMsg(session, msg);
            }
        });

        return Response.success();
    }

    /**
     * 群聊用户消息推送
     *
     * @param session
     * @param msgData
     */
    public void pushUserGroupMsg(ImSessionEntity session, List<PushGroupMsgDataVO> msgData) {
        // Endpoint for ordinary group messages.
        String TENCENT_SEND_MSG_GROUP_COMMON_URL = txImUrl.concat("/v4/group_open_http_svc/send_group_msg");
        // One URL per call under the bare prefix key: it is built from the first message that
        // reaches a send and reused for all later messages, whatever their app.
        Map<String, String> postMap = new HashMap<>(16);
        final String sendmsgurl = SEND_MSG_URL;

        msgData.stream().forEach(msg -> {
            final Long syncFlag = msg.getSyncFlag();
            // Deferred group messages are queued with marker "2user" and the full session entity.
            if (syncFlag != null && syncFlag > 0) {
                JSONObject sendJsonObject = new JSONObject();
                sendJsonObject.put("messageType", "2user");
                sendJsonObject.put("msgData", Collections.singletonList(msg));
                sendJsonObject.put("session", session);
                RabbitMqUtils.sendMessageDelayedOrder(rabbitTemplate, sendJsonObject.toJSONString(), syncFlag);
                return;
            }
            ImGroupMsgEntity groupMsg = new ImGroupMsgEntity();
            JSONObject jsonObject = new JSONObject();
            AccountVO account = msg.getFromAccount();
            // With a sender, the message posts as that account; without one, From_Account is
            // omitted and only the stored sender is the admin of the session's app.
            if (account != null) {
                String fromAppCode = account.getAppCode();
                String fromUserId = account.getUserId();
                // 查询信息
                ImApplicationEntity fromApp = appRepository.findByAppCode(fromAppCode);
                if (fromApp == null) {
                    log.error("推送消息发送方的应用编码fromAppCode = {},查询时为空!", fromAppCode);
                    return;
                }
                if (postMap.isEmpty()) {
                    postMap.put(sendmsgurl, createPostTencentUrl(TENCENT_SEND_MSG_GROUP_COMMON_URL, fromApp));
                }
                IMSaveAccountBO accountBO = new IMSaveAccountBO(fromApp.getId(), fromAppCode, fromUserId, "");
                ImAccountEntity fromAccount = accountService.saveOrQueryAccount(accountBO);
                jsonObject.put("From_Account", fromAccount.getSdkAccount());
                groupMsg.setSenderId(fromAccount.getId());
            } else {
                log.info("没有指定发送者！");
                // getApplication picks the app from a patient member's account, falling back to
                // the first member.
                ImApplicationEntity tempApplication = getApplication(session);
                IMSaveAccountBO accountBO = new IMSaveAccountBO(tempApplication.getId(), tempApplication.getAppCode(), tempApplication.getSysAdmin(), "管理员");
                ImAccountEntity tempAccount = accountService.saveOrQueryAccount(accountBO);
                groupMsg.setSenderId(tempAccount.getId());
                if (postMap.isEmpty()) {
                    postMap.put(sendmsgurl, createPostTencentUrl(TENCENT_SEND_MSG_GROUP_COMMON_URL, tempApplication));
                }
            }

            jsonObject.put("GroupId", session.getGroupId());
            jsonObject.put("Random", RandomUtil.getMin2MaxBetweenRandom(1, 99999));
            List<JSONObject> bodyList = new ArrayList<>();
            JSONObject msgBody = new JSONObject();
            msgBody.put(MSG_TYPE, "TIMTextElem");
            JSONObject msgContent = new JSONObject();
            msgContent.put("Text", msg.getMessage());
            msgBody.put(MSG_CONTENT, msgContent);
            // A non-null msgType replaces the default text body: the type is taken as given and
            // the message must be a JSON object string, since JSONObject.parseObject turns it into
            // MsgContent; for example msgType "TIMCustomElem" with message {"Data":"x"} is sent as
            // that custom element.
            if (Objects.nonNull(msg.getMsgType())) {
                msgBody.clear();
                msgBody.put(MSG_TYPE, msg.getMsgType());
                msgBody.put(MSG_CONTENT, JSONObject.parseObject(msg.getMessage()));
            }
            bodyList.add(msgBody);
            jsonObject.put(MSG_BODY, bodyList);
            List<String> forBidList = new ArrayList<>();
            forBidList.add("ForbidBeforeSendMsgCallback");
            forBidList.add("ForbidAfterSendMsgCallback");
            // Both send callbacks are switched off for this message, and OnlineOnlyFlag 1 limits
            // delivery to members who are online.
            jsonObject.put("ForbidCallbackControl", forBidList);
            // 仅发送给在线成员
            jsonObject.put("OnlineOnlyFlag", 1);
            log.info("{}---组装发送的数据：---{}",msg.getActionType(), JSON.toJSONString(jsonObject, true));
            String post2TxResult = RestTemplateUtils.post(postMap.get(sendmsgurl), jsonObject, MediaType.APPLICATION_JSON_UTF8);
            if (StringUtils.isEmpty(post2TxResult)) {
                log.error("发送群聊消息腾讯返回空:{}", post2TxResult);
                return;
            }
            log.info("发送群聊消息腾讯返回 ： {}", post2TxResult);
            TencentSendMsgRspBO rspBO = JSON.parseObject(post2TxResult, TencentSendMsgRspBO.class);
            if ("FAIL".equalsIgnoreCase(rspBO.getActionStatus())) {
                log.info("发送群聊消息失败!");
                return;
            }

            // Group messages have their own max-plus-one id sequence in the group message table.
            Long currentMaxMsgId = groupMsgRepository.findByMsgIdMax();
            groupMsg.setMsgId(currentMaxMsgId + 1);

            groupMsg.setGroupId(session.getGroupId());
            groupMsg.setApiMsgId(rspBO.getMsgSeq());
            groupMsg.setDuration(0);
            groupMsg.setMsgContent(msg.getMessage());
            groupMsg.setMsgTime(DateUtils.longToStrDate("yyyy-MM-dd HH:mm:ss",
                    rspBO.getMsgTime().intValue() * 1000L));
            // The stored type mirrors the body choice above: the caller's msgType, otherwise
            // TIMTextElem.
            groupMsg.setMsgType(Objects.nonNull(msg.getMsgType()) ? msg.getMsgType() : "TIMTextElem");
            groupMsg.setOptPlatform("linux");
            groupMsg.setTimeStamp(rspBO.getMsgTime().longValue());
            groupMsg.setSessionId(session.getId());
            // 记录信息
            groupMsgRepository.saveOrUpdate(groupMsg);
        });

    }

    /**
     * 群聊系统消息推送
     *
     * @param session
     * @param msgData
     */
    public void pushSystemGroupMsg(ImSessionEntity session, List<PushGroupMsgDataVO> msgData) {
        // System notices go to a separate group notification endpoint, which takes plain Content
        // instead of a message body.
        String TENCENT_SEND_MSG_GROUP_SYSTEM_URL = txImUrl.concat("/v4/group_open_http_svc/send_group_system_notification");
        Map<String, String> postMap = new HashMap<>(16);

        final String sendmsgurl = SEND_MSG_URL;
        // Receiver account ids for the current message; the list is shared across iterations, so
        // it is cleared before each immediate send and read again after the save.
        List<Long> groupMsgRelationList = new ArrayList<>();
        msgData.stream().forEach(msg -> {
            final Long syncFlag = msg.getSyncFlag();
            // Deferred notices are queued with marker "2system" and the full session entity,
            // without clearing the receiver list.
            if (syncFlag != null && syncFlag > 0) {
                JSONObject sendJsonObject = new JSONObject();
                sendJsonObject.put("messageType", "2system");
                sendJsonObject.put("msgData", Collections.singletonList(msg));
                sendJsonObject.put("session", session);
                RabbitMqUtils.sendMessageDelayedOrder(rabbitTemplate, sendJsonObject.toJSONString(), syncFlag);
                return;
            }
            groupMsgRelationList.clear();
            JSONObject jsonObject = new JSONObject();

            // 接收者
            List<AccountVO> accountList = msg.getToAccount();

            // With receivers, their SDK accounts go in ToMembers_Account; with none, the field is
            // omitted and no relation rows are written.
            if (accountList != null && !accountList.isEmpty()) {

                List<String> sdkAccount = new ArrayList<>();

                accountList.stream().forEach(account -> {
                    String toAppCode = account.getAppCode();
                    String toUserId = account.getUserId();
                    // 查询信息
                    ImApplicationEntity toApp = appRepository.findByAppCode(toAppCode);
                    // Each receiver gets a local account under its own app; the receiver's app is
                    // not checked for null here.
                    IMSaveAccountBO accountBO1 = new IMSaveAccountBO(toApp.getId(), toAppCode, toUserId, "");
                    ImAccountEntity toAccount = accountService.saveOrQueryAccount(accountBO1);

                    sdkAccount.add(toAccount.getSdkAccount());
                    groupMsgRelationList.add(toAccount.getId());

                });

                jsonObject.put("ToMembers_Account", sdkAccount);

            } else {
                log.info("没有指定接收者！");
            }

            ImGroupMsgEntity groupMsg = new ImGroupMsgEntity();

            // 发送者为会话成员所在应用的管理员
            ImApplicationEntity tempApplication = getApplication(session);
            IMSaveAccountBO accountBO = new IMSaveAccountBO(tempApplication.getId(), tempApplication.getAppCode(), tempApplication.getSysAdmin(), "管理员");
            ImAccountEntity tempAccount = accountService.saveOrQueryAccount(accountBO);
            groupMsg.setSenderId(tempAccount.getId());

            // As in pushUserGroupMsg, the URL is built once per call and reused for later notices.
            if (postMap.isEmpty()) {
                postMap.put(sendmsgurl, createPostTencentUrl(TENCENT_SEND_MSG_GROUP_SYSTEM_URL, tempApplication));
            }

            jsonObject.put("GroupId", session.getGroupId());
            jsonObject.put("Content", msg.getMessage());

            log.info("请求url {}", postMap.get(sendmsgurl));
            log.info("请求参数 {}", jsonObject.toJSONString());

            String post2TxResult = RestTemplateUtils.post(postMap.get(sendmsgurl), jsonObject, MediaType.APPLICATION_JSON_UTF8);

            log.info("请求结果 {}", post2TxResult);
            if (StringUtils.isEmpty(post2TxResult)) {
                log.error("发送群聊消息腾讯返回空:{}", post2TxResult);
                return;
            }
            log.info("发送群聊消息腾讯返回 ： {}", post2TxResult);
            TencentSendMsgRspBO rspBO = JSON.parseObject(post2TxResult, TencentSendMsgRspBO.class);
            if ("FAIL".equalsIgnoreCase(rspBO.getActionStatus())) {
                log.info("发送群聊消息失败!");
                return;
            }
            // Emoji conversion runs only for the stored copy; the sent Content is the original
            // text, and if conversion throws the row is saved without content.
            try {
                // 需要转换emoji表情
                groupMsg.setMsgContent(EmojiConvertUtil.emojiConvert(msg.getMessage()));

            } catch (Exception e) {
                log.error("转换Emoji表情异常:{}", msg.getMessage());
            }
            Long currentMaxMsgId = groupMsgRepository.findByMsgIdMax();
            groupMsg.setMsgId(currentMaxMsgId + 1);
            groupMsg.setGroupId(session.getGroupId());
            groupMsg.setApiMsgId(rspBO.getMsgSeq());
            groupMsg.setDuration(0);
            // Unlike the user group path, time and timestamp come from the local clock, not from
            // the reply.
            groupMsg.setMsgTime(DateUtils.getCurrentDateToString());
            // The action type is stored as the message type, so rows from this method carry
            // "system" in whatever letter case the caller sent.
            groupMsg.setMsgType(msg.getActionType());
            groupMsg.setOptPlatform("linux");
            groupMsg.setTimeStamp(DateUtils.getSecondTimestamp(new Date()));
            groupMsg.setSessionId(session.getId());
            // 入库
            groupMsgRepository.saveOrUpdate(groupMsg);
            if (accountList != null && !accountList.isEmpty()) {
                // 记录信息
                Set<ImGroupMsgRelationEntity> relationSet = new HashSet<>();
                // One relation row per receiver id collected above, each pointing at the group
                // message id read after saveOrUpdate.
                groupMsgRelationList.stream().forEach(groupRelation -> {
                    ImGroupMsgRelationEntity groupMsgRelation = new ImGroupMsgRelationEntity();
                    groupMsgRelation.setGroupMsgId(groupMsg.getId());
                    groupMsgRelation.setReceiverId(groupRelation);
                    relationSet.add(groupMsgRelation);
                });
                groupMsgRelationRepository.saveBatch(relationSet);
            }
        });
    }

    /**
     * 获取当前会话发起app
     *
     * @param session
     * @return
     */
    private ImApplicationEntity getApplication(ImSessionEntity session) {
        // Picks the app of the session's initiating account: the first member with a patient id
        // other than null or "0", otherwise the first member overall.
        Long sessionId = session.getId();
        List<ImMemberEntity> memberList = memberRepository.findBySessionId(sessionId);
        Map<String, Long> map = new HashMap<>(16);
        String key = "key";


        // For members with patient ids null, "0" and "P9", the third member is chosen; if all are
        // null or "0", the first member is used.
        List<ImMemberEntity> patients = memberList.stream().filter(member -> Objects.nonNull(member.getPatientId()) && !"0".equals(member.getPatientId())).collect(Collectors.toList());
        if (patients != null && !patients.isEmpty()) {
            // 优先取患者成员的账号
            map.put(key, patients.get(0).getAccountId());
        } else {
            // An empty member list makes get(0) throw IndexOutOfBoundsException.
            map.put(key, memberList.get(0).getAccountId());
        }

        // Returns null when the chosen account id has no account row.
        ImAccountEntity account = accountRepository.getById(map.get(key));
        if (!Objects.isNull(account)) {
            return appRepository.getById(account.getAppId());
        }
        return null;
    }

    /**
     * 生成调用腾讯接口的URL
     *
     * @param prefixUrl
     * @param app
     * @return
     */
    private String createPostTencentUrl(String prefixUrl, ImApplicationEntity app) {
        // The signed URL always acts as the app's admin (sysAdmin), whose local account is
        // resolved or created with an empty app code and the name 管理员.
        Long appId = app.getId();
        String userId = app.getSysAdmin();
        IMSaveAccountBO accountBO = new IMSaveAccountBO(appId, "", userId, "管理员");
        ImAccountEntity accountEntity = accountService.saveOrQueryAccount(accountBO);
        Long accountId = accountEntity.getId();
        IMSaveSigBO sigBo = new IMSaveSigBO(app.getAppSdkId(), app.getAppSdkKey(), userId, accountId);
        // saveSig returns the stored signature entity for the admin; its accountSig becomes the
        // usersig parameter.
        ImSigEntity sig = sigService.saveSig(sigBo);

        StringBuilder urlBuilder = new StringBuilder(prefixUrl);
        // Query parameters: signature, admin identifier, SDK app id, a fixed random value and JSON
        // content type.
        urlBuilder.append("?usersig=").append(sig.getAccountSig());
        urlBuilder.append("&").append("identifier=").append(userId);
        urlBuilder.append("&").append("sdkappid=").append(app.getAppSdkId());
        urlBuilder.append("&").append("random=").append(99999999);
        urlBuilder.append("&").append("contenttype=").append("json");
        return urlBuilder.toString();
    }


    /**
     * 推送消息撤回自定义消息
     *
     * @param sdkAccount  sdk账号
     * @param busiCode    业务码
     * @param treatmentId 就诊流水号
     * @param clientMsgId 消息客户端id
     * @return
     */
    @Override
    @Async
    public Response<Object> pushRecallMsg(String sdkAccount, String busiCode, String treatmentId, String clientMsgId) {

        // Sends one system notice per session member: the recalling account and every other member
        // get different texts carrying the same clientMsgId.
        log.info("异步==》进入消息撤回自定义消息推送,主动撤回方账号sdkAccount={},busiCode={},treatmentId={}",
                sdkAccount, busiCode, treatmentId);
        // The list and message object are reused for every member; this works because
        // pushSystemSingleMsg finishes synchronously before the next iteration changes them.
        List<PushSingleMsgDataVO> list = new ArrayList<>();
        PushSingleMsgDataVO msgDataVO = new PushSingleMsgDataVO();
        ImSessionEntity session = sessionRepository.findByBusiCodeAndTreatmentId(busiCode, treatmentId);
        if (session == null) {
            log.info("异步==》进入消息撤回自定义消息推送,会话不存在treatmentId={}", treatmentId);
            return Response.error(ErrorEnum.SESSION_NO_EXIST);
        }
        //查询会话成员
        List<ImMemberEntity> memberList = memberRepository.findBySessionId(session.getId());

        log.info("会话信息session={},成员信息:{}", JSON.toJSONString(session), JSON.toJSONString(memberList));
        // Members are processed in the order returned by findBySessionId.
        for (ImMemberEntity member : memberList) {
            //获取一个账号id
            Long accountId = member.getAccountId();
            //查询账号
            ImAccountEntity imAccountEntity = accountRepository.getById(accountId);
            // A missing account stops the loop and returns an error, but members handled earlier
            // have already been notified.
            if (Objects.isNull(imAccountEntity)) {
                log.info("根据会话成员查询成员SDK账号,账号不存在:{}", accountId);
                return Response.error("账号不存在");
            }
            //如果当前循环发送的用户＝ 主动撤回方账号，则给主动撤回方发送自定义消息，否则给对方发送自定义消息
            if (imAccountEntity.getSdkAccount().equals(sdkAccount)) {
                log.info("进入消息撤回自定义消息推送，主动撤回方，账号信息:{}", JSON.toJSONString(imAccountEntity));
                //sdkAccount以*分隔，第二段为appCode
                String[] split = sdkAccount.split("\\*");
                AccountVO vo = new AccountVO();
                vo.setUserId(imAccountEntity.getUserId());
                vo.setAppCode(split[1]);
                // The system path ignores fromAccount, so an empty AccountVO is enough here.
                msgDataVO.setFromAccount(new AccountVO());
                msgDataVO.setActionType("system");//消息类型：system 系统消息
                //消息内容
                JSONObject msgJson = new JSONObject();
                // The recall notice JSON has messageType "1", action "recall", the business code
                // and treatment id, and a data object with the display text and the recalled
                // clientMsgId.
                msgJson.put("messageType", "1");
                msgJson.put("businessCode", busiCode);
                msgJson.put("action", "recall");
                msgJson.put("admissionId", treatmentId);
                JSONObject json = new JSONObject();
                json.put("text", "你撤回了一条消息");
                json.put("clientMsgId", clientMsgId);
                msgJson.put("data", json);
                String msg = JSON.toJSONString(msgJson);
                msgDataVO.setMessage(msg);
                msgDataVO.setToAccount(vo);
                //存入消息推送入参容器
                list.clear();
                list.add(msgDataVO);
                log.info("消息撤回方消息推送==》会话id:{},参数:{}", session.getId(), JSON.toJSONString(list));
                // syncFlag is never set on this object, so the notice is sent at once rather than
                // queued.
                pushSystemSingleMsg(session.getId(), list);
            } else {
                //对方收到的自定义消息
                String otherSdkAccount = imAccountEntity.getSdkAccount();
                //sdkAccount以*分隔，第二段为appCode
                String[] split = otherSdkAccount.split("\\*");
                AccountVO vo = new AccountVO();
                vo.setUserId(imAccountEntity.getUserId());
                vo.setAppCode(split[1]);
                // Same payload as the branch above except for the text shown to the other member.
                msgDataVO.setFromAccount(new AccountVO());
                msgDataVO.setActionType("system");//消息类型：system 系统消息
                //消息内容
                JSONObject msgJson = new JSONObject();
                msgJson.put("messageType", "1");
                msgJson.put("businessCode", busiCode);
                msgJson.put("action", "recall");
                msgJson.put("admissionId", treatmentId);
                JSONObject json = new JSONObject();
                json.put("text", "对方撤回了一条消息");
                json.put("clientMsgId", clientMsgId);
                msgJson.put("data", json);
                String msg = JSON.toJSONString(msgJson);
                msgDataVO.setMessage(msg);
                msgDataVO.setToAccount(vo);
                //每次循环新的消息，所以需要清空容器
                list.clear();
                //存入消息推送入参容器
                list.add(msgDataVO);
                log.info("对方消息撤回==》会话id:{},参数:{}", session.getId(), JSON.toJSONString(list));
                // The other member's notice goes through the same immediate system send, from that
                // member's app admin.
                pushSystemSingleMsg(session.getId(), list);
            }
        }
        // Success is returned only after every member has been processed without a missing
        // account.
        return Response.success();
    }

}
