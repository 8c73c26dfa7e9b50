/*
 * Drives video editing and transcoding on Tencent Cloud VOD for IM sessions and handles the
 * callbacks VOD sends back. EditMedia wraps the request in an IMTencentEditMedia that
 * tencentEditMedia turns into an SDK EditMediaRequest, while mediaTranscode saves an
 * ImMediaProcessEntity before processMediaReq submits a transcode task. callbackProcessVideo
 * dispatches on EventType: editMediaComplete recovers the business code and treatment id from the
 * session context and pushes the edited file, and procedureStateChanged stores transcode output on
 * the saved record and pushes it, or forwards callbacks for unknown file ids to a test
 * environment. Both SDK calls take their keys from getApiSecretByfileId, which falls back to the
 * first application row.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.config.im.ProjProperties;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.IMMixtedFlowRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImAccountRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImBusiPushConfigRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImMediaProcessRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImMemberRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.im.EditMediaCompleteDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.im.IMTencentEditMedia;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMBusiPushConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMMixtedFlowEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMediaProcessEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMemberEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.BusiPushStatusEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.BusiPushTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.CallBackBusinessEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.ErrorEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.MediaProcessTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMBusiPushService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.MediaProcessService;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.RestTemplateUtils;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentMedia.IMEditMediaFileInfo;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentMedia.IMEditMediaReqVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentMedia.IMEditMediaRespVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentMedia.IMEditMediaStreamInfo;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;
import com.tencentcloudapi.vod.v20180717.VodClient;
import com.tencentcloudapi.vod.v20180717.models.EditMediaFileInfo;
import com.tencentcloudapi.vod.v20180717.models.EditMediaOutputConfig;
import com.tencentcloudapi.vod.v20180717.models.EditMediaRequest;
import com.tencentcloudapi.vod.v20180717.models.EditMediaResponse;
import com.tencentcloudapi.vod.v20180717.models.EditMediaStreamInfo;
import com.tencentcloudapi.vod.v20180717.models.MediaProcessTaskInput;
import com.tencentcloudapi.vod.v20180717.models.MediaProcessTaskResult;
import com.tencentcloudapi.vod.v20180717.models.MediaProcessTaskTranscodeResult;
import com.tencentcloudapi.vod.v20180717.models.ProcedureTask;
import com.tencentcloudapi.vod.v20180717.models.ProcessMediaRequest;
import com.tencentcloudapi.vod.v20180717.models.ProcessMediaResponse;
import com.tencentcloudapi.vod.v20180717.models.TranscodeTaskInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 视频处理
 */
@Service
public class MediaProcessServiceImpl implements MediaProcessService {
    private static final Logger log = LoggerFactory.getLogger(MediaProcessServiceImpl.class);

    @Autowired
    private ImBusiPushConfigRepository pushConfigRepository;

    @Autowired
    private ImMemberRepository imMemberRepository;
    @Autowired
    private ImAccountRepository imAccountRepository;

    /**
     * Used by procedureStateChanged and getApiSecretByfileId to look up mixed-flow rows by file
     * id; imMixtedFlowRepository below has the same type and serves uploadAudioMsg and
     * updateImMixtedFlowInfo.
     */
    @Autowired
    private IMMixtedFlowRepository mixtedFlowRepository;

    @Autowired
    private ImApplicationRepository imApplicationRepository;

    @Autowired
    private ImMediaProcessRepository imMediaProcessRepository;
    @Autowired
    private IMBusiPushService imBusiPushService;
    /**
     * mediaTranscode saves its record through this injected bean, not by calling save on this
     * instance directly.
     */
    @Autowired
    private MediaProcessService mediaProcessService;

    /**
     * Supplies the endpoint that both tencentEditMedia and processMediaReq set on the SDK
     * HttpProfile.
     */
    @Autowired
    private ProjProperties projProperties;
    @Autowired
    private IMMixtedFlowRepository imMixtedFlowRepository;

    /**
     * Runs the test-environment forwarding off the callback thread, so procedureStateChanged
     * returns without waiting for the HTTP post.
     */
    @Resource(name = "toTestAsyncPool")
    private ThreadPoolTaskExecutor toTestAsyncPool;

    //视频输入类型 Stream
    private static final String STREAM = "Stream";


    @Override
    public Response<Object> EditMedia(IMEditMediaReqVo reqVo) {
        // Validation only checks that the request and its InputType exist; the file or stream info
        // is wrapped as given.
        log.info("剪辑视频 editMediaVo:{}", reqVo);
        //入参校验
        if (null == reqVo || StringUtils.isEmpty(reqVo.getInputType())) {
            return Response.error("非法参数");
        }
        //请求实体
        IMTencentEditMedia imTencentEditMedia = new IMTencentEditMedia();
        imTencentEditMedia.setInputType(reqVo.getInputType());
        // editMediaComplete later splits this on "_" to recover both parts, e.g. busiCode "A1" and
        // treatmentId 42 give "A1_42".
        imTencentEditMedia.setSessionContext(reqVo.getBusiCode() + "_" + reqVo.getTreatmentId());//自定义唯一标识，业务编码_治疗ID
        // An empty name becomes null, and that null is what tencentEditMedia puts into the output
        // config.
        imTencentEditMedia.setMediaName(StringUtils.isEmpty(reqVo.getMediaName()) ? null : reqVo.getMediaName());

        //InputType支持File和Stream两种
        if ("File".equalsIgnoreCase(reqVo.getInputType())) {
            List<IMEditMediaFileInfo> list = new ArrayList<>();
            list.add(reqVo.getImEditMediaFileInfo());
            imTencentEditMedia.setImEditMediaFileInfo(list);
        } else if (STREAM.equalsIgnoreCase(reqVo.getInputType())) {
            List<IMEditMediaStreamInfo> list = new ArrayList<>();
            list.add(reqVo.getImEditMediaStreamInfo());
            imTencentEditMedia.setImEditMediaStreamInfo(list);
        } else {
            // Any other input type is rejected here, before credentials are looked up or a remote
            // call is made.
            return Response.error("入参InputType输入有误");
        }
        //发起对腾讯的请求
        EditMediaResponse editMediaResponse = tencentEditMedia(imTencentEditMedia);
        //日志处理
        if (editMediaResponse == null || StringUtils.isEmpty(editMediaResponse.getRequestId())) {
            log.info("请求腾讯视频编辑接口 响应异常");
            return Response.error("系统繁忙，请稍后重试");
        }
        log.info("请求腾讯视频编辑接口  响应:{}", editMediaResponse.getRequestId() + "<=RequestId==TaskId=>" + editMediaResponse.getTaskId());
        // The response carries the TaskId only; the edited file itself arrives later through the
        // EditMediaComplete callback.
        return Response.success(editMediaResponse);
    }

    /**
     * 腾讯云点播
     * 回调
     *
     * @param jsonObject
     * @return
     */
    @Override
    @Transactional
    public Response<Object> callbackProcessVideo(JSONObject jsonObject) {
        // Event types other than the two handled below fall through and are still answered with
        // success.
        String eventType = jsonObject.getString("EventType");
        log.info("腾讯云点播-视频处理事件类型: {}", eventType);
        //视频任务流状态变更通知
        if ("ProcedureStateChanged".equalsIgnoreCase(eventType)) {
            // Success is returned once procedureStateChanged returns, whether it updated a record,
            // forwarded the event or did nothing.
            procedureStateChanged(jsonObject);
            return Response.success();
        }
        //视频编辑完成事件
        else if ("EditMediaComplete".equalsIgnoreCase(eventType)) {
            return editMediaComplete(jsonObject);
        }
        return Response.success();
    }

    //视频编辑完成事件
    private Response<Object> editMediaComplete(JSONObject jsonObject) {
        //获取数据
        String stateChanged = JSONObject.toJSONString(jsonObject.getJSONObject("EditMediaCompleteEvent"));
        //封装数据
        EditMediaCompleteDto editMediaCompleteDto = JSONObject.parseObject(stateChanged, EditMediaCompleteDto.class);
        //入参校验
        if (0 == editMediaCompleteDto.getErrCode() && "FINISH".equalsIgnoreCase(editMediaCompleteDto.getStatus())) {
            // Reached only for a FINISH event with ErrCode 0; anything else falls through to the
            // error response below.
            final String sessionContext = editMediaCompleteDto.getSessionContext();
            if (StringUtils.isNotEmpty(sessionContext) && sessionContext.contains("_")) {
                // Splitting the context set in EditMedia: "A1_42" gives ["A1", "42"], so s[0] is
                // the business code and s[1] the treatment id.
                final String[] s = sessionContext.split("_");
                final String busiCode = s[0];
                final String treatmentId = s[1];

                // The edited output's FileId, FileType and FileUrl are bundled with the recovered
                // ids; the same object is pushed and returned.
                IMEditMediaRespVo vo = new IMEditMediaRespVo(busiCode, treatmentId,
                        editMediaCompleteDto.getOutput().getFileId(), editMediaCompleteDto.getOutput().getFileType(), editMediaCompleteDto.getOutput().getFileUrl());
                imBusiPushService.editMediaCompletePushToBusiness(vo, BusiPushTypeEnum.MEDIA_EDIT);

                return Response.success(vo);
            }
        }
        // Reached when ErrCode is non-zero, the status is not FINISH, or the session context is
        // empty or has no "_".
        log.info("回调==》视频编辑 未完成 editMediaCompleteDto:{}", editMediaCompleteDto);
        return Response.error("视频编辑未完成");
    }


    /**
     * 视频转码
     *
     * @param fileId             云点播中视频的文件id
     * @param mediaProcessEntity 视频处理记录
     * @return
     */
    @Override
    public Response<Object> mediaTranscode(String fileId, ImMediaProcessEntity mediaProcessEntity) {
        // A null record is replaced by a fresh entity so a row is still written carrying only the
        // file id and type.
        if (null == mediaProcessEntity) {
            mediaProcessEntity = new ImMediaProcessEntity();
        }
        mediaProcessEntity.setFileId(fileId);
        // The TRANSCODE type is what procedureStateChanged later queries with
        // selectByFileIdAndType to find this row.
        mediaProcessEntity.setType(MediaProcessTypeEnum.TRANSCODE.getValue());
        //记录数据
        mediaProcessService.save(mediaProcessEntity);
        // 发起腾讯云视频处理请求
        if (null == processMediaReq(fileId)) {
            return Response.error("系统繁忙，请稍后重试");
        }
        return Response.success();
    }

    @Override
    public Response<Object> save(ImMediaProcessEntity mediaProcessEntity) {
        // A null record is rejected with INVALID_PARAMETER instead of reaching the repository.
        if (null == mediaProcessEntity) {
            log.info("----save--ImMediaProcess入参为null");
            return Response.error(ErrorEnum.INVALID_PARAMETER);
        }
        // id 为空则新增
        if (null == mediaProcessEntity.getId()) {
            log.info("新增ImMediaProcessEntity:{}", JSON.toJSONString(mediaProcessEntity));
            imMediaProcessRepository.save(mediaProcessEntity);
        } else { //更新
            log.info("更新mMediaProcessEntity:{}", JSON.toJSONString(mediaProcessEntity));
            imMediaProcessRepository.updateById(mediaProcessEntity);

        }
        return Response.success();
    }


    @Override
    public String uploadAudioMsg() {
        log.info("----uploadAudioMsg--方法开始");
        //im_mixted_flow表查询音频记录
        List<IMMixtedFlowEntity> imMixtedFlowEntities = imMixtedFlowRepository.findAllAudioInfo();
        log.info("----uploadAudioMsg--imMixtedFlowEntities:{}", imMixtedFlowEntities);
        imMixtedFlowEntities.forEach(s -> {
            //查数据库,判断是否重复 sessionId相同,streamId
            IMMixtedFlowEntity imMixtedFlowEntity = imMixtedFlowRepository.selectByOneSessionAndStreamId(s.getSessionId(), s.getStreamId());
            log.info("----uploadAudioMsg--imMixtedFlowEntity:{}", imMixtedFlowEntity);
            if (imMixtedFlowEntity == null) {
                // The media-process record for the same file id is what gets pushed, with the flag
                // true, as a MEDIA_TRANSCODE push.
                ImMediaProcessEntity imMediaProcessEntity = imMediaProcessRepository.selectByFileId(s.getFileId());
                log.info("----uploadAudioMsg--imMediaProcessEntity:{}", imMediaProcessEntity);


                imBusiPushService.audioProcessPushToBusinessNew(imMediaProcessEntity, BusiPushTypeEnum.MEDIA_TRANSCODE, true);
                // After a push the flow is marked STATUS_PUSH; the duplicate branch below marks it
                // STATUS_NO_PUSH.
                updateImMixtedFlowInfo(s.getFileId(), CallBackBusinessEnum.STATUS_PUSH.getValue());
            } else {
                updateImMixtedFlowInfo(s.getFileId(), CallBackBusinessEnum.STATUS_NO_PUSH.getValue());
            }
            log.info("----uploadAudioMsg--方法完成");
        });
        // This fixed message is returned however many records were pushed or skipped.
        return "语音录播推送成功";
    }

    /*
     * 更新回调业务状态
     * */
    public void updateImMixtedFlowInfo(String fileId, String callBackBusiness) {
        //根据fileId查询对应信息
        IMMixtedFlowEntity imMixtedFlow = imMixtedFlowRepository.findOneByFileId(fileId);
        // The row found by file id gets only its callBackBusiness changed, then it is written back
        // whole.
        log.info("----uploadAudioMsg--imMixtedFlow:{}", imMixtedFlow);

        imMixtedFlow.setCallBackBusiness(callBackBusiness);

        imMixtedFlowRepository.update(imMixtedFlow);
    }


    //腾讯云点播--视频剪辑
    private EditMediaResponse tencentEditMedia(IMTencentEditMedia imTencentEditMedia) {
        // 根据文件id获取腾讯云账户的 SecretId 和 SecretKey
        ImApplicationEntity apiSecret = new ImApplicationEntity();
        // File input takes its credentials from the first file's id; stream input, or an empty
        // file list, uses the first application row.
        if (imTencentEditMedia.getImEditMediaFileInfo() != null && imTencentEditMedia.getImEditMediaFileInfo().size() > 0) {
            apiSecret = (getApiSecretByfileId(imTencentEditMedia.getImEditMediaFileInfo().get(0).getFileId()));
        } else {
            apiSecret = imApplicationRepository.list().get(0);
        }
        try {

            /* 实例化认证对象和http选项 */
            Credential cred = new Credential(apiSecret.getSecretId(), apiSecret.getSecretKey());
            HttpProfile httpProfile = new HttpProfile();
            httpProfile.setEndpoint(projProperties.getTxSdkHttpProfile());
            // The endpoint comes from configuration, and requests use the SDK's plain HTTP
            // protocol setting.
            httpProfile.setProtocol(HttpProfile.REQ_HTTP);

            /* 实例化要请求产品的client对象 */
            ClientProfile clientProfile = new ClientProfile();
            clientProfile.setHttpProfile(httpProfile);
            // The region argument is an empty string.
            VodClient client = new VodClient(cred, "", clientProfile);

            //调用client的EditMedia方法
            EditMediaRequest request = new EditMediaRequest();
            //InputType支持File和Stream两种
            if ("File".equalsIgnoreCase(imTencentEditMedia.getInputType())) {
                final List<IMEditMediaFileInfo> fileInfoList = imTencentEditMedia.getImEditMediaFileInfo();
                // Each wrapper item becomes an SDK object via BeanUtils.copyProperties, which
                // copies only properties with matching names and types.
                EditMediaFileInfo[] infos = new EditMediaFileInfo[fileInfoList.size()];
                for (int i = 0; i < fileInfoList.size(); i++) {
                    IMEditMediaFileInfo fileInfo = fileInfoList.get(i);
                    EditMediaFileInfo editMediaFileInfo = new EditMediaFileInfo();
                    BeanUtils.copyProperties(fileInfo, editMediaFileInfo);
                    infos[i] = editMediaFileInfo;
                }
                request.setFileInfos(infos);
                request.setInputType("File");
            } else if ("Stream".equalsIgnoreCase(imTencentEditMedia.getInputType())) {
                final List<IMEditMediaStreamInfo> streamInfoList = imTencentEditMedia.getImEditMediaStreamInfo();
                EditMediaStreamInfo[] streamInfos = new EditMediaStreamInfo[streamInfoList.size()];
                for (int i = 0; i < streamInfoList.size(); i++) {
                    IMEditMediaStreamInfo streamInfo = streamInfoList.get(i);
                    EditMediaStreamInfo editMediaFileInfo = new EditMediaStreamInfo();
                    BeanUtils.copyProperties(streamInfo, editMediaFileInfo);
                    streamInfos[i] = editMediaFileInfo;
                }
                request.setStreamInfos(streamInfos);
                request.setInputType("Stream");
            } else {
                // EditMedia already rejects other input types, so through that path this branch is
                // not taken; a null here is reported as busy.
                return null;
            }
            // VOD echoes this context in the EditMediaComplete event, which is how
            // editMediaComplete ties the result back to the business.
            request.setSessionContext(imTencentEditMedia.getSessionContext());
            // The same Definition value 20 is used for the transcode task in processMediaReq.
            request.setDefinition(20L);
            EditMediaOutputConfig config = new EditMediaOutputConfig();
            // Output goes to class id 0 as an mp4, named by the optional media name.
            config.setClassId(0L);
            config.setMediaName(imTencentEditMedia.getMediaName());
            config.setType("mp4");
            request.setOutputConfig(config);

            String params = JSONObject.toJSONString(request);
            log.info("请求腾讯视频编辑接口  转码拼接后的请求参数是:{}", params);
            // 返回的resp是一个EditMediaResponse的实例，与请求对象对应
            EditMediaResponse response = client.EditMedia(request);
            return response;
        } catch (TencentCloudSDKException e) {
            log.info("请求腾讯视频编辑接口  异常:{}", e.getMessage() + "  Cause:" + e.getCause());
            return null;
        }
    }


    /**
     * 发起腾讯云点播-视频处理
     *
     * @param fileId 要处理的视频点播id
     * @return
     */
    private ProcessMediaResponse processMediaReq(String fileId) {
        log.info("-----视频回调后  发起转码请求-----云点播转码的文件id是:{}", fileId);
        // Stays null if the SDK throws, which mediaTranscode treats as failure.
        ProcessMediaResponse resp = null;
        //获取secretId,secretKey
        ImApplicationEntity secret = getApiSecretByfileId(fileId);

        try {
            Credential cred = new Credential(secret.getSecretId(), secret.getSecretKey());
            HttpProfile httpProfile = new HttpProfile();
            httpProfile.setEndpoint(projProperties.getTxSdkHttpProfile());
            httpProfile.setProtocol(HttpProfile.REQ_HTTP);
            ClientProfile clientProfile = new ClientProfile();
            clientProfile.setHttpProfile(httpProfile);
            VodClient client = new VodClient(cred, "", clientProfile);
            ProcessMediaRequest processMediaRequest = new ProcessMediaRequest();
            //请求的视频id
            processMediaRequest.setFileId(fileId);
            MediaProcessTaskInput mediaProcessTaskInput = new MediaProcessTaskInput();
            // Exactly one transcode task is requested, using the same Definition value as the edit
            // request.
            TranscodeTaskInput[] transcodeTaskInputs = new TranscodeTaskInput[1];
            TranscodeTaskInput transcodeTaskInput = new TranscodeTaskInput();
            //转码模板id
            transcodeTaskInput.setDefinition(20L);
            transcodeTaskInputs[0] = transcodeTaskInput;
            mediaProcessTaskInput.setTranscodeTaskSet(transcodeTaskInputs);
            processMediaRequest.setMediaProcessTask(mediaProcessTaskInput);
            String params = JSONObject.toJSONString(processMediaRequest);
            log.info("云点播转码拼接后的请求参数是:{}", params);
            resp = client.ProcessMedia(processMediaRequest);
            log.info("视频转码腾讯返回的信息是:{}", JSON.toJSONString(resp));
        } catch (TencentCloudSDKException e) {
            // The SDK exception is logged with its request id; the method then returns null.
            log.error(e.getRequestId(), e);
        }
        return resp;
    }


    /**
     * 处理云点播视频转码结果 腾讯回调
     *
     * @param jsonObject
     * @return
     */
    private void procedureStateChanged(JSONObject jsonObject) {
        log.info("进入云点播回调,回调信息是:{}", jsonObject.toJSONString());
        String eventType = jsonObject.getString("EventType");
        // The nested ProcedureStateChangeEvent object is re-serialised and parsed into the SDK's
        // ProcedureTask model.
        String procedureTaskStr = JSONObject.toJSONString(jsonObject.getJSONObject("ProcedureStateChangeEvent"));

        ProcedureTask procedureTask = JSONObject.parseObject(procedureTaskStr, ProcedureTask.class);

        // Only finished task flows that carry a result set are handled; any other event is ignored
        // without a push.
        if ("ProcedureStateChanged".equalsIgnoreCase(eventType)
                && "FINISH".equalsIgnoreCase(procedureTask.getStatus())
                && null != procedureTask.getMediaProcessResultSet()) {
            log.info("======>确认是视频转码回调");
            //视频转码
            String fileId = procedureTask.getFileId(); // 视频的唯一标识ID
            //查询是否有此文件id存在,不存在则转发给测试环境
            List<IMMixtedFlowEntity> list = mixtedFlowRepository.selectByFileId(fileId);
            // A file id with no mixed-flow row is not handled here; its callback is forwarded
            // asynchronously and nothing is pushed.
            if (null == list || list.size() == 0) {
                toTestAsyncPool.execute(
                        () -> procedureStateChangedtotest(jsonObject)
                );
                return;
            }
            //视频处理结果集
            MediaProcessTaskResult[] mediaProcessTaskResults = procedureTask.getMediaProcessResultSet();
            ImMediaProcessEntity mediaProcessEntity = new ImMediaProcessEntity();
            // Stays null if the result set holds no transcode entry, and that null type is still
            // passed to the push below.
            BusiPushTypeEnum busiPushType = null;
            for (MediaProcessTaskResult mediaProcessTaskResult : mediaProcessTaskResults) {
                //转码
                if (MediaProcessTypeEnum.TRANSCODE.getDesc().equalsIgnoreCase(mediaProcessTaskResult.getType())) {
                    busiPushType = BusiPushTypeEnum.MEDIA_TRANSCODE;
                    MediaProcessTaskTranscodeResult mediaProcessTaskTranscodeResult = mediaProcessTaskResult.getTranscodeTask();
                    // The first successful transcode result ends the loop through the break, so
                    // later results are never read.
                    if ("SUCCESS".equalsIgnoreCase(mediaProcessTaskTranscodeResult.getStatus())) {
                        String videoUrl = mediaProcessTaskTranscodeResult.getOutput().getUrl();
                        Long size = mediaProcessTaskTranscodeResult.getOutput().getSize();
                        //时长
                        Long duration =
                                mediaProcessTaskTranscodeResult
                                        .getOutput()
                                        .getDuration()
                                        .longValue();

                        // Only a row saved by mediaTranscode, found by file id and TRANSCODE type,
                        // is updated; without one the pushed entity stays empty.
                        ImMediaProcessEntity entity = imMediaProcessRepository.selectByFileIdAndType(fileId, MediaProcessTypeEnum.TRANSCODE.getValue());
                        if (null != entity) {
                            // 更新入库
                            BeanUtils.copyProperties(entity, mediaProcessEntity);
                            mediaProcessEntity.setVideoUrl(videoUrl);
                            mediaProcessEntity.setSize(size);
                            mediaProcessEntity.setDuration(duration);
                            imMediaProcessRepository.updateById(mediaProcessEntity);
                        }
                        break;
                    }

                }
            }
            // 业务推送
            imBusiPushService.mediaProcessPushToBusiness(mediaProcessEntity, busiPushType);

        }
    }


    /**
     * 获取api接口的访问密钥
     *
     * @param fileId :云点播中要处理的视频id
     * @return
     */
    private ImApplicationEntity getApiSecretByfileId(String fileId) {
        ImApplicationEntity applicationEntity = new ImApplicationEntity();
        try {
            // The path is file id to mixed-flow session, then the first member, then its account,
            // then the application named by the account.
            final List<IMMixtedFlowEntity> list = mixtedFlowRepository.selectByFileId(fileId);
            if (list != null && list.size() > 0) {
                Long sessionId = list.get(0).getSessionId();
                List<ImMemberEntity> memberEntities = imMemberRepository.findBySessionId(sessionId);
                if (memberEntities != null && memberEntities.size() > 0) {
                    ImAccountEntity imAccountEntity = imAccountRepository.getById(memberEntities.get(0).getAccountId());
                    if (!Objects.isNull(imAccountEntity)) {
                        // The app code is the second "*"-separated part of the SDK account, e.g.
                        // "a*b*c" gives "b".
                        final String appcode = imAccountEntity.getSdkAccount().split("\\*")[1];
                        //获取app_code -> secretId -> secretKey
                        ImApplicationEntity app = imApplicationRepository.findByAppCode(appcode);
                        // Keys are taken only when the application exists and both keys are
                        // non-empty; otherwise the entity stays blank.
                        if (app != null && StringUtils.isNotEmpty(app.getSecretId()) && StringUtils.isNotEmpty(app.getSecretKey())) {
                            String secretId = app.getSecretId();
                            String secretKey = app.getSecretKey();
                            if (StringUtils.isNotEmpty(secretId) && StringUtils.isNotEmpty(secretKey)) {
                                applicationEntity.setSecretId(secretId);
                                applicationEntity.setSecretKey(secretKey);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            log.info("获取腾讯api接口访问秘钥 e:" + e);
            // Any exception along the lookup path replaces the whole result with the first
            // application row.
            applicationEntity = imApplicationRepository.list().get(0);
        }
        // If either key is still empty, both are copied from the first application row, so a
        // lookup miss never stops the caller.
        if (StringUtils.isEmpty(applicationEntity.getSecretId()) || StringUtils.isEmpty(applicationEntity.getSecretKey())) {
            log.info("获取腾讯api接口访问秘钥 获取失败，取默认配置");
            ImApplicationEntity entity = imApplicationRepository.list().get(0);
            applicationEntity.setSecretId(entity.getSecretId());
            applicationEntity.setSecretKey(entity.getSecretKey());
        }
        log.info("---SecretId:{}", applicationEntity.getSecretId());
        return applicationEntity;
    }

    private void procedureStateChangedtotest(JSONObject object) {
        //获取转发配置
        final IMBusiPushConfigEntity configEntity = pushConfigRepository.findByPushTypeAndBusiCode("transcodeToTest", "im_test");
        if (configEntity != null && BusiPushStatusEnum.ON.getValue().equals(configEntity.getStatus())) {
            //推送地址，域名后拼接 /cloud
            String url = (configEntity.getDomain() + "/cloud" + configEntity.getUri());
            log.info("任务流处理回调转发至测试环境IM,请求params:{}", object.toJSONString());
            // The original callback JSON is posted unchanged, and only the response text is
            // logged.
            String result = RestTemplateUtils.post(url, object, MediaType.APPLICATION_JSON_UTF8);
            log.info("任务流处理回调转发至测试环境IM 响应={}", result);
        }
    }
}
