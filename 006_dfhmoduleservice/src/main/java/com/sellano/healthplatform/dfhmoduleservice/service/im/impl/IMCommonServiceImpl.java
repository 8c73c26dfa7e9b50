/*
 * Starts and stops recording of an IM consultation by two routes and files the results that the
 * video cloud reports back. In the stream-mix route, startMixedFlow combines the per-member stream
 * rows of a session into one output stream, and endMixedFlow2Business turns each recording-file
 * callback into a stream row before notifying the owning business. In the cloud-recording route,
 * startMixedFlowNew keeps a pending row per treatment until a call is connected and then opens a
 * task, and endMixedFlowNew closes the newest task. endMixedFlow2BusinessNew fills that row from
 * upload events, or passes old-style callbacks to endMixedFlow2Business. Every cloud-recording
 * request goes through findApp and createPostTencentUrl, and each reply is read through
 * responseOf.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveAccountBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveSigBO;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.IMLiveApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.IMMixtedFlowRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.IMProductTypeRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImMixVideoInfoRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImSessionRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMLiveApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMMixtedFlowEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMProductTypeEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMixVideoInfoEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSessionEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSigEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.CallBackBusinessEnum;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMCommonService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMSigService;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.MD5Utils;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.RestTemplateUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.TencentSigUtils;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMMixtedFlowCallbackReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMStartMixedFlowReqVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;

/**
 * 混流(云端录制)公共接口
 * 旧流程: 直播混流(common_access, Mix_StreamV2), 记录在im_mixted_flow;
 * 新流程: 实时音视频云端录制(CreateCloudRecording/DeleteCloudRecording), 记录在im_mix_video_info,
 * 录制文件上传点播后的回调(311/NewFileUpload)回写到该记录;
 * 端上经MQ(im.msg.mixted.flow.video.end)转来的直播录制回调也由endMixedFlow2BusinessNew收下, 按旧流程处理
 */
@Service
public class IMCommonServiceImpl implements IMCommonService {

    private static final Logger log = LoggerFactory.getLogger(IMCommonServiceImpl.class);

    /**
     * Base address of the video REST API; every request URL built here appends a path to it.
     */
    @Value("${tencent.videoUrl}")
    protected String txVideoUrl;

    @Autowired
    private ImSessionRepository sessionRepository;

    @Autowired
    private IMMixtedFlowRepository mixtedFlowRepository;

    @Autowired
    private ImMixVideoInfoRepository mixVideoInfoRepository;

    @Autowired
    private ImApplicationRepository appRepository;

    @Autowired
    private IMLiveApplicationRepository liveAppRepository;

    @Autowired
    private IMProductTypeRepository productTypeRepository;

    /**
     * Used, together with sigService, only by createPostTencentUrl to obtain the admin account and
     * its signature.
     */
    @Autowired
    private IMAccountService accountService;

    @Autowired
    private IMSigService sigService;

    /**
     * Sends the business notice when the product row names both an exchange and a routing key.
     */
    @Autowired
    private RabbitTemplate rabbitTemplate;

    /**
     * 录制文件事件类型
     */
    private static final int EVENT_TYPE_RECORD_FILE = 100;

    /**
     * 云端录制: 录制文件上传点播完成
     */
    private static final String EVENT_TYPE_VOD_UPLOADED = "311";

    /**
     * 点播: 新文件上传
     */
    private static final String EVENT_TYPE_NEW_FILE_UPLOAD = "NewFileUpload";

    /**
     * 录制机器人账号前缀
     */
    private static final String RECORDER_PREFIX = "recorder_";

    /**
     * 通话状态: 已接通
     */
    private static final int STATUS_CONNECTED = 1;


    /**
     * Needs a stream row with a stream id for each member of the session. The request and the raw
     * reply are saved on the first row before the reply is checked, so a failed or empty reply
     * still leaves a trace. Only a code of 0 in the reply counts as success.
     */
    @Override
    public Response<Object> startMixedFlow(IMStartMixedFlowReqVO reqVO) {
        log.info("开始混流入参:{}", reqVO);
        ImSessionEntity session = sessionRepository.findOneSession(reqVO.getTreatmentId(), reqVO.getBusiCode());
        if (session == null) {
            log.error("开始混流,会话不存在:busiCode={},treatmentId={}", reqVO.getBusiCode(), reqVO.getTreatmentId());
            return Response.error("会话不存在!");
        }
        // 会话中各成员推流时生成的流记录
        LambdaQueryWrapper<IMMixtedFlowEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(IMMixtedFlowEntity::getSessionId, session.getId());
        queryWrapper.isNotNull(IMMixtedFlowEntity::getStreamId);
        // Because rows arrive in ascending id order, the merge (a, b) -> a keeps the earliest row
        // per stream. LinkedHashMap keeps first-seen order, so index 0 is the oldest stream: rows
        // A1, B1, A2 give [A1, B1].
        queryWrapper.orderByAsc(IMMixtedFlowEntity::getId);
        // 每路流取最早的一条(录制文件回调会给同一路流追加记录)
        List<IMMixtedFlowEntity> flows = new ArrayList<>(mixtedFlowRepository.list(queryWrapper).stream()
                .collect(Collectors.toMap(IMMixtedFlowEntity::getStreamId, f -> f, (a, b) -> a, LinkedHashMap::new))
                .values());
        if (flows == null || flows.isEmpty()) {
            log.error("开始混流,会话[{}]没有可混的流", session.getId());
            return Response.error("没有可混的流!");
        }
        // 第一路流(发起人)作为输出流与背景画面
        IMMixtedFlowEntity main = flows.get(0);
        // The same seconds value fills both timestamp and eventId in the body and is saved as the
        // main row's eventId.
        long timestamp = System.currentTimeMillis() / 1000;

        JSONArray inputList = new JSONArray();
        for (int i = 0; i < flows.size(); i++) {
            JSONObject layout = new JSONObject();
            // Layers follow list order from 1, so streams [A, B, C] get layers 1, 2 and 3, and A
            // is also the output stream.
            layout.put("image_layer", i + 1);
            JSONObject input = new JSONObject();
            input.put("input_stream_id", flows.get(i).getStreamId());
            input.put("layout_params", layout);
            inputList.add(input);
        }
        JSONObject para = new JSONObject();
        para.put("interface", "mix_streamv2.start_mix_stream_advanced");
        para.put("mix_stream_session_id", main.getMixStreamSessionId());
        para.put("output_stream_id", main.getStreamId());
        para.put("input_stream_list", inputList);
        JSONObject mixInterface = new JSONObject();
        mixInterface.put("interfaceName", "Mix_StreamV2");
        mixInterface.put("para", para);
        JSONObject req = new JSONObject();
        req.put("timestamp", timestamp);
        req.put("eventId", timestamp);
        req.put("interface", mixInterface);

        // 鉴权参数为生成流时保存的签名和时间戳
        String url = txVideoUrl.concat("/common_access") + "?interface=Mix_StreamV2&t=" + main.getTimestamp() + "&sign=" + main.getSign();
        // The query's t and sign come from the main row, so each session is authorised with the
        // values stored when its first stream was created.
        String result = RestTemplateUtils.post(url, req, MediaType.APPLICATION_JSON_UTF8);
        log.info("开始混流腾讯返回:{}", result);

        main.setEventId(String.valueOf(timestamp));
        main.setRequestParams(req.toJSONString());
        main.setTxResult(result);
        // Saved before the result is checked, so an empty or failed reply is still stored on the
        // row.
        mixtedFlowRepository.update(main);

        if (StringUtils.isEmpty(result)) {
            return Response.error("混流腾讯返回空!");
        }
        JSONObject rsp = JSON.parseObject(result);
        if (rsp.getIntValue("code") != 0) {
            return Response.error("混流失败:" + rsp.getString("message"));
        }
        return Response.success(rsp);
    }

    /**
     * Meant to be called once before the call connects and once after. Example: status 0 saves row
     * R with status 0 and no task; status 1 then finds R, reuses it, starts recording and stores
     * the TaskId on R. A later status 1 sees R at status 1 and makes a new row. The treatment id
     * must parse as a long.
     */
    @Override
    public Response<Object> startMixedFlowNew(IMStartMixedFlowReqVO reqVO) {
        log.info("开始混流(云端录制)入参:{}", reqVO);
        ImSessionEntity session = sessionRepository.findOneSession(reqVO.getTreatmentId(), reqVO.getBusiCode());
        if (session == null) {
            log.error("开始混流,会话不存在:busiCode={},treatmentId={}", reqVO.getBusiCode(), reqVO.getTreatmentId());
            return Response.error("会话不存在!");
        }
        String roomId = String.valueOf(session.getRoomNum());
        // A null status counts as 0, so it only records and never starts a recording.
        int status = reqVO.getStatus() == null ? 0 : reqVO.getStatus();

        // 同一次通话未接通时记下的记录, 接通后沿用
        ImMixVideoInfoEntity video = latestVideo(reqVO.getTreatmentId());
        // A new row is made when there is no earlier row, when the latest row is past status 0, or
        // when it already holds a task id.
        if (video == null || video.getStatus() != 0 || StringUtils.isNotEmpty(video.getTaskId())) {
            video = new ImMixVideoInfoEntity();
            video.setOnlineOrderId(Long.valueOf(reqVO.getTreatmentId()));
            video.setCreateTime(new Date());
        }
        video.setRoomId(roomId);
        video.setStatus(status);
        // Blank start values leave those already on a reused row in place.
        if (StringUtils.isNotEmpty(reqVO.getStartAppCode())) {
            video.setStartAppCode(reqVO.getStartAppCode());
        }
        if (StringUtils.isNotEmpty(reqVO.getStartUserId())) {
            video.setStartUserId(reqVO.getStartUserId());
        }

        // 未接通只记录, 接通后才开始录制
        if (status != STATUS_CONNECTED) {
            mixVideoInfoRepository.saveOrUpdate(video);
            return Response.success(video);
        }

        // The app is taken from the row, not the request, so a start app code recorded while the
        // call was pending still applies.
        ImApplicationEntity app = findApp(video.getStartAppCode());
        if (app == null) {
            log.error("开始混流,应用不存在:{}", video.getStartAppCode());
            return Response.error("应用不存在!");
        }
        JSONObject req = new JSONObject();
        // appSdkId is stored as text and must parse as a long here.
        req.put("SdkAppId", Long.valueOf(app.getAppSdkId()));
        req.put("RoomId", roomId);
        // 0数字房间号
        req.put("RoomIdType", 0);
        // The recording user is derived from the room, e.g. room 1234 gives recorder_1234; its
        // signature is made with the app's own key.
        String recorder = RECORDER_PREFIX + roomId;
        req.put("UserId", recorder);
        try {
            req.put("UserSig", TencentSigUtils.genNewTLSSignatureEx(app.getAppSdkId(), app.getAppSdkKey(), recorder));
        } catch (Exception e) {
            log.error("开始混流,生成录制账号签名失败", e);
            return Response.error("生成签名失败!");
        }
        JSONObject recordParams = new JSONObject();
        // 2合流录制, 0录制音视频
        recordParams.put("RecordMode", 2);
        recordParams.put("StreamType", 0);
        req.put("RecordParams", recordParams);
        JSONObject storageParams = new JSONObject();
        JSONObject cloudVod = new JSONObject();
        // An empty TencentVod object under CloudVod selects video-on-demand storage with no
        // further options.
        cloudVod.put("TencentVod", new JSONObject());
        storageParams.put("CloudVod", cloudVod);
        req.put("StorageParams", storageParams);

        // The URL carries the admin signature built by createPostTencentUrl.
        String url = createPostTencentUrl(txVideoUrl.concat("/trtc/CreateCloudRecording"), app);
        String result = RestTemplateUtils.post(url, req, MediaType.APPLICATION_JSON_UTF8);
        log.info("开始混流(云端录制)腾讯返回:{}", result);
        video.setMixReturn(result);
        // TaskId is read from the Response wrapper when there is one; an empty reply leaves the
        // task id null.
        String taskId = StringUtils.isEmpty(result) ? null : responseOf(result).getString("TaskId");
        video.setTaskId(taskId);
        // Saved even without a task id, so the raw reply on mixReturn stays available after the
        // error is returned.
        mixVideoInfoRepository.saveOrUpdate(video);
        if (StringUtils.isEmpty(taskId)) {
            return Response.error("开始混流失败!");
        }
        return Response.success(video);
    }

    /**
     * Only rows that got a task id are candidates, newest by createTime. The cloud reply is only
     * logged and the row is not changed, so a later start sees a task id on it and creates a fresh
     * row.
     */
    @Override
    public void endMixedFlowNew(IMStartMixedFlowReqVO reqVO) {
        log.info("结束混流(云端录制)入参:{}", reqVO);
        LambdaQueryWrapper<ImMixVideoInfoEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ImMixVideoInfoEntity::getOnlineOrderId, Long.valueOf(reqVO.getTreatmentId()));
        queryWrapper.isNotNull(ImMixVideoInfoEntity::getTaskId);
        queryWrapper.orderByDesc(ImMixVideoInfoEntity::getCreateTime).last("limit 1");
        ImMixVideoInfoEntity video = mixVideoInfoRepository.getOne(queryWrapper);
        if (video == null) {
            log.info("结束混流,就诊[{}]没有进行中的录制", reqVO.getTreatmentId());
            return;
        }
        // Uses the same app lookup as the start, so the delete is signed for the app that created
        // the task.
        ImApplicationEntity app = findApp(video.getStartAppCode());
        if (app == null) {
            log.error("结束混流,应用不存在:{}", video.getStartAppCode());
            return;
        }
        JSONObject req = new JSONObject();
        req.put("SdkAppId", Long.valueOf(app.getAppSdkId()));
        req.put("TaskId", video.getTaskId());
        String url = createPostTencentUrl(txVideoUrl.concat("/trtc/DeleteCloudRecording"), app);
        String result = RestTemplateUtils.post(url, req, MediaType.APPLICATION_JSON_UTF8);
        log.info("结束混流(云端录制)腾讯返回:{}", result);
    }

    /**
     * The callback is handled only if its sign passes and event_type is 100. A file id already
     * stored for the stream is skipped, so repeated callbacks do not notify twice. Otherwise the
     * file goes onto a stream row and the owning product is told by queue or HTTP, with the
     * outcome kept in callBackBusiness.
     */
    @Override
    public void endMixedFlow2Business(IMMixtedFlowCallbackReqVO callbackReqVO) {
        log.info("混流回调入参:{}", JSON.toJSONString(callbackReqVO));
        // 回调鉴权: sign = md5(key + t)
        List<IMLiveApplicationEntity> liveApps = liveAppRepository.list();
        if (!liveApps.isEmpty()) {
            // The expected sign is md5 of the first live application's apiKey followed by t,
            // compared without regard to case.
            String sign = MD5Utils.string2MD5(liveApps.get(0).getApiKey() + callbackReqVO.getT());
            if (!sign.equalsIgnoreCase(callbackReqVO.getSign())) {
                log.error("混流回调签名不正确:{}", callbackReqVO.getSign());
                return;
            }
        }
        if (callbackReqVO.getEvent_type() != EVENT_TYPE_RECORD_FILE) {
            log.info("混流回调非录制文件事件,不处理:{}", callbackReqVO.getEvent_type());
            return;
        }
        LambdaQueryWrapper<IMMixtedFlowEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(IMMixtedFlowEntity::getStreamId, callbackReqVO.getStream_id());
        queryWrapper.orderByAsc(IMMixtedFlowEntity::getId);
        // Ascending id makes flows.get(0) the row created with the stream, whose sign and
        // timestamp are copied below.
        List<IMMixtedFlowEntity> flows = mixtedFlowRepository.list(queryWrapper);
        if (flows.isEmpty()) {
            log.error("混流回调,流[{}]不存在", callbackReqVO.getStream_id());
            return;
        }
        if (flows.stream().anyMatch(f -> StringUtils.equals(f.getFileId(), callbackReqVO.getFile_id()))) {
            log.info("混流回调,文件[{}]已处理", callbackReqVO.getFile_id());
            return;
        }
        // 流的第一个录制文件写回生成流时的记录, 之后的每个文件各记一条
        IMMixtedFlowEntity flow = flows.stream().filter(f -> f.getFileId() == null).findFirst().orElse(null);
        if (flow == null) {
            // The new row copies the session, product and signing fields, so later steps can reach
            // the session and product through it.
            IMMixtedFlowEntity first = flows.get(0);
            flow = new IMMixtedFlowEntity();
            flow.setSessionId(first.getSessionId());
            flow.setStreamId(first.getStreamId());
            flow.setProductId(first.getProductId());
            flow.setProductType(first.getProductType());
            flow.setMixStreamSessionId(first.getMixStreamSessionId());
            flow.setSign(first.getSign());
            flow.setTimestamp(first.getTimestamp());
            flow.setCreateTime(new Date());
            // Inserted first so the row exists for the update that writes the file fields.
            mixtedFlowRepository.insert(flow);
        }
        String callBackParams = JSON.toJSONString(callbackReqVO);
        // 存储混流数据
        flow.setFileId(callbackReqVO.getFile_id());
        flow.setVideoId(callbackReqVO.getVideo_id());
        flow.setCallBackParams(callBackParams);
        flow.setCallBackedTencent("1");
        // STATUS_INIT is stored before notifying, so it stays when the session or product cannot
        // be found.
        flow.setCallBackBusiness(CallBackBusinessEnum.STATUS_INIT.getValue());
        mixtedFlowRepository.update(flow);

        // 通知启动混流的业务
        ImSessionEntity session = sessionRepository.getById(flow.getSessionId());
        // Without a product id there is no product and no notice is sent.
        IMProductTypeEntity product = flow.getProductId() == null ? null : productTypeRepository.getById(flow.getProductId());
        if (session == null || product == null) {
            log.error("混流回调,会话或产品不存在:sessionId={},productId={}", flow.getSessionId(), flow.getProductId());
            return;
        }
        // The notice is the callback JSON plus busiCode and treatmentId, so the receiver can match
        // it to its treatment.
        JSONObject notice = JSON.parseObject(callBackParams);
        notice.put("busiCode", session.getBusiCode());
        notice.put("treatmentId", session.getTreatmentId());
        boolean pushed = false;
        try {
            // The queue wins when exchange and routing key are both set; otherwise HTTP is used if
            // a URL is set. HTTP counts as pushed only when the reply is non-empty. Neither
            // channel, or an exception, ends in STATUS_NO_PUSH.
            if (StringUtils.isNotEmpty(product.getExchange()) && StringUtils.isNotEmpty(product.getRouteKey())) {
                rabbitTemplate.convertAndSend(product.getExchange(), product.getRouteKey(), notice.toJSONString());
                pushed = true;
            } else if (StringUtils.isNotEmpty(product.getHttpUrl())) {
                String result = RestTemplateUtils.post(product.getHttpUrl(), notice, MediaType.APPLICATION_JSON_UTF8);
                log.info("混流回调通知业务返回:{}", result);
                pushed = StringUtils.isNotEmpty(result);
            }
        } catch (Exception e) {
            log.error("混流回调通知业务失败:productId={}", product.getId(), e);
        }
        flow.setCallBackBusiness(pushed ? CallBackBusinessEnum.STATUS_PUSH.getValue() : CallBackBusinessEnum.STATUS_NO_PUSH.getValue());
        mixtedFlowRepository.update(flow);
    }

    /**
     * The raw JSON picks the path: a lowercase event_type key goes to the stream-mix handler,
     * EventType 311 or NewFileUpload updates a recording row, and anything else is logged and
     * dropped.
     */
    @Override
    public void endMixedFlow2BusinessNew(String callbackJson) {
        // 入参为腾讯回调原文(json): 云端录制311事件, 或点播新文件上传事件
        log.info("混流(云端录制)回调:{}", callbackJson);
        JSONObject callback = JSON.parseObject(callbackJson);
        // 端上转发的直播录制回调(event_type)走原混流处理
        if (callback.containsKey("event_type")) {
            endMixedFlow2Business(JSON.parseObject(callbackJson, IMMixtedFlowCallbackReqVO.class));
            return;
        }
        String eventType = callback.getString("EventType");
        ImMixVideoInfoEntity video;
        // 311 is matched exactly, while NewFileUpload below is matched without regard to case.
        if (EVENT_TYPE_VOD_UPLOADED.equals(eventType)) {
            JSONObject eventInfo = callback.getJSONObject("EventInfo");
            JSONObject payload = eventInfo.getJSONObject("Payload");
            JSONObject vod = payload == null ? null : payload.getJSONObject("TencentVod");
            // A TaskId picks its own row; without one, the newest row of the room is used.
            video = findVideo(eventInfo.getString("TaskId"), eventInfo.getString("RoomId"));
            if (video == null) {
                log.error("混流回调,房间[{}]没有录制记录", eventInfo.getString("RoomId"));
                return;
            }
            // fastjson's getLongValue yields 0 for a missing key, so absent times are stored as 0.
            video.setEventTs(eventInfo.getLongValue("EventTs"));
            video.setEventMsTs(eventInfo.getLongValue("EventMsTs"));
            video.setUserId(eventInfo.getString("UserId"));
            if (vod != null) {
                video.setTrackType(vod.getString("TrackType"));
                video.setMediaId(vod.getString("MediaId"));
                video.setFileId(vod.getString("FileId"));
                video.setVideoUrl(vod.getString("VideoUrl"));
                video.setCacheFile(vod.getString("CacheFile"));
                video.setStartTimeStamp(vod.getLongValue("StartTimeStamp"));
                video.setEndTimeStamp(vod.getLongValue("EndTimeStamp"));
                // Duration is the difference divided by 1000, truncated: start 2000 and end 97500
                // give 95500 / 1000 = 95, stored as "95".
                video.setVideoDuration(String.valueOf((vod.getLongValue("EndTimeStamp") - vod.getLongValue("StartTimeStamp")) / 1000));
            }
        } else if (EVENT_TYPE_NEW_FILE_UPLOAD.equalsIgnoreCase(eventType)) {
            JSONObject uploadEvent = callback.getJSONObject("FileUploadEvent");
            JSONObject basicInfo = uploadEvent.getJSONObject("MediaBasicInfo");
            JSONObject sourceInfo = basicInfo == null ? null : basicInfo.getJSONObject("SourceInfo");
            JSONObject trtcInfo = sourceInfo == null ? null : sourceInfo.getJSONObject("TrtcRecordInfo");
            // Only uploads that carry TrtcRecordInfo come from cloud recording; other uploads are
            // ignored.
            if (trtcInfo == null) {
                log.info("点播上传回调非云端录制文件,不处理");
                return;
            }
            video = findVideo(trtcInfo.getString("TaskId"), trtcInfo.getString("RoomId"));
            if (video == null) {
                log.error("点播上传回调,房间[{}]没有录制记录", trtcInfo.getString("RoomId"));
                return;
            }
            // File id and URL are set only when empty, so values written by a 311 event are kept.
            if (StringUtils.isEmpty(video.getFileId())) {
                video.setFileId(uploadEvent.getString("FileId"));
            }
            if (StringUtils.isEmpty(video.getVideoUrl()) && basicInfo != null) {
                video.setVideoUrl(basicInfo.getString("MediaUrl"));
            }
        } else {
            log.info("混流回调事件[{}]不处理", eventType);
            return;
        }
        // 一次录制最多记两次回调原文
        if (StringUtils.isEmpty(video.getCallBackInfo())) {
            // The first callback text goes to callBackInfo; every later one overwrites
            // callBackInfoTwo.
            video.setCallBackInfo(callbackJson);
        } else {
            video.setCallBackInfoTwo(callbackJson);
        }
        mixVideoInfoRepository.updateById(video);
    }

    /**
     * 就诊单最新的录制记录
     */
    private ImMixVideoInfoEntity latestVideo(String treatmentId) {
        // Takes the newest row for the treatment by createTime, with or without a task id; the
        // treatment id must parse as a long.
        LambdaQueryWrapper<ImMixVideoInfoEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ImMixVideoInfoEntity::getOnlineOrderId, Long.valueOf(treatmentId));
        queryWrapper.orderByDesc(ImMixVideoInfoEntity::getCreateTime).last("limit 1");
        return mixVideoInfoRepository.getOne(queryWrapper);
    }

    /**
     * 按录制任务id查录制记录, 没有任务id时取房间最新的一条
     */
    private ImMixVideoInfoEntity findVideo(String taskId, String roomId) {
        LambdaQueryWrapper<ImMixVideoInfoEntity> queryWrapper = new LambdaQueryWrapper<>();
        // With an empty task id the lookup falls back to the room, picking its newest row.
        if (StringUtils.isNotEmpty(taskId)) {
            queryWrapper.eq(ImMixVideoInfoEntity::getTaskId, taskId);
        } else {
            queryWrapper.eq(ImMixVideoInfoEntity::getRoomId, roomId);
        }
        queryWrapper.orderByDesc(ImMixVideoInfoEntity::getCreateTime).last("limit 1");
        return mixVideoInfoRepository.getOne(queryWrapper);
    }

    /**
     * 发起端应用, 未知时取第一个应用
     */
    private ImApplicationEntity findApp(String appCode) {
        // An empty or unknown code falls back to the first row of the application list; null only
        // when that list is empty.
        if (StringUtils.isNotEmpty(appCode)) {
            ImApplicationEntity app = appRepository.findByAppCode(appCode);
            if (app != null) {
                return app;
            }
        }
        List<ImApplicationEntity> apps = appRepository.list();
        return apps.isEmpty() ? null : apps.get(0);
    }

    /**
     * 腾讯返回体, 有Response层时取其内容
     */
    private JSONObject responseOf(String result) {
        // A reply shaped like {"Response":{"TaskId":"x"}} yields the inner object; a flat reply is
        // returned as it is.
        JSONObject rsp = JSON.parseObject(result);
        JSONObject inner = rsp.getJSONObject("Response");
        return inner == null ? rsp : inner;
    }

    /**
     * 拼接腾讯REST接口请求的完整url
     *
     * @param prefixUrl 接口地址
     * @param app       应用
     * @return 带鉴权参数的完整url
     */
    private String createPostTencentUrl(String prefixUrl, ImApplicationEntity app) {
        // The admin named by sysAdmin gets its account saved or fetched, then a signature saved.
        // The query then reads
        // usersig=<sig>&identifier=<admin>&sdkappid=<id>&random=99999999&contenttype=json.
        String userId = app.getSysAdmin();
        IMSaveAccountBO accountBO = new IMSaveAccountBO(app.getId(), "", userId, "管理员", "");
        ImAccountEntity accountEntity = accountService.saveOrQueryAccount(accountBO);
        IMSaveSigBO sigBo = new IMSaveSigBO(app.getAppSdkId(), app.getAppSdkKey(), userId, accountEntity.getId());
        ImSigEntity sig = sigService.saveSig(sigBo);
        StringBuilder urlBuilder = new StringBuilder(prefixUrl);
        urlBuilder.append("?usersig=");
        urlBuilder.append(sig.getAccountSig());
        urlBuilder.append("&");
        urlBuilder.append("identifier=");
        urlBuilder.append(userId);
        urlBuilder.append("&");
        urlBuilder.append("sdkappid=");
        urlBuilder.append(app.getAppSdkId());
        urlBuilder.append("&");
        urlBuilder.append("random=");
        urlBuilder.append(99999999);
        urlBuilder.append("&");
        urlBuilder.append("contenttype=");
        urlBuilder.append("json");
        return urlBuilder.toString();
    }
}
