/*
 * Receives Tencent Cloud VOD processing callbacks and exposes media edit and transcode calls
 * backed by MediaProcessService. Callback events are dispatched by EventType: state-change and
 * edit-complete events are republished as JSON text to the ehos-im-topic exchange for asynchronous
 * consumers, while upload events are handed straight to IMCommonService in the request thread.
 * testMq pushes a fixed sample event down that same direct path.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.im;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMCommonService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.MediaProcessService;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentMedia.IMEditMediaReqVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 腾讯im处理：修剪，转码等
 */
@RestController
@Api(tags = "【运营端】im媒体处理")
@RequestMapping("/operation/im/mediaProcess")
public class MediaProcessController {

    private static final Logger log = LoggerFactory.getLogger(MediaProcessController.class);

    /**
     * Used only by the callback, which publishes the callback JSON re-serialized as a string.
     */
    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private MediaProcessService mediaProcessService;

    /**
     * Handles upload events in the request thread, so any exception it throws propagates out of
     * the callback request.
     */
    @Autowired
    private IMCommonService imCommonService;

    /**
     * 腾讯接口修剪视频
     * @param editMediaVo
     * @return
     */
    public Response<Object> EditMedia(@RequestBody @Valid IMEditMediaReqVo editMediaVo){
        // Returns the service's Response unchanged.
        return mediaProcessService.EditMedia(editMediaVo);
    }


    /**
     * 云点播视频回调
     *
     */
    @ApiOperation(value = "云点播视频回调", httpMethod = "POST", notes = "云点播视频回调")
    @PostMapping("/callbackProcessVideo")
    public void callbackProcessVideo(@RequestBody JSONObject jsonObject) {
        log.info("腾讯云点播-视频处理 回调收到的消息内容: {}", jsonObject.toJSONString());
        // getString turns a numeric EventType into its decimal text, so an event sent as 311
        // arrives as "311"; a missing EventType gives null, matches no branch, and the event is
        // dropped without any response body.
        String eventType = jsonObject.getString("EventType");
        //task状态变更
        if ("ProcedureStateChanged".equalsIgnoreCase(eventType)) {
            // Both republished events use the same topic exchange and differ only in routing key,
            // which decides the consuming queue.
            rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.routeKey.procedureStateChanged", jsonObject.toJSONString());
        } else if ("EditMediaComplete".equalsIgnoreCase(eventType)) {
            //视频合并成功
            rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.routeKey.editMediaComplete", jsonObject.toJSONString());
        } else if ("NewFileUpload".equalsIgnoreCase(eventType) || "311".equals(eventType)) {
            //视频合并成功
            imCommonService.endMixedFlow2BusinessNew(JSONObject.toJSONString(jsonObject));
        }
    }

    /**
     * 转码
     * @param fileId
     * @return Response<Object>
     */
    @ApiOperation(value = "转码", httpMethod = "GET", notes = "转码")
    @GetMapping("/mediaTranscode")
    public Response<Object> mediaTranscode(@RequestParam("fileId") String fileId){
        // This endpoint always passes null as the service's second argument.
        return mediaProcessService.mediaTranscode(fileId, null);
    }

    @ApiOperation(value = "转码", httpMethod = "GET", notes = "转码")
    @GetMapping("/testMq")
    public Response<Object> testMq(@RequestParam("fileId") String fileId){
        // Fixed sample whose EventType is the number 311, matching the upload case the callback
        // hands to the same handler.
        JSONObject jsonObject = JSONObject.parseObject("{\"CallbackTs\":1717337972945,\"EventInfo\":{\"RoomId\":\"48\",\"EventTs\":1717337972,\"EventMsTs\":1717337972933,\"UserId\":\"administrator\",\"TaskId\":\"D1ltKIdRsqC9xW9a-4mHpWjnt0mfNTofGPYZzrFuK4l+muIw9pP0FOpOYkgdMNK52kIoPlhHXr-CyGaD3Vz0Zw6-LBVMDQA.\",\"Payload\":{\"Status\":0,\"TencentVod\":{\"UserId\":\"\",\"TrackType\":\"audio_video\",\"MediaId\":\"mix\",\"FileId\":\"1253642697613031454\",\"VideoUrl\":\"https://vod.example/media/1253642697613031454/f0.mp4\",\"CacheFile\":\"1600033138_48.mp4\",\"StartTimeStamp\":1717337950588,\"EndTimeStamp\":1717337971292}}},\"EventType\":311,\"EventGroupId\":3}");
        String eventType = jsonObject.getString("EventType");
        System.out.println(eventType);
        // Calls the handler directly, skipping the callback's EventType check.
        imCommonService.endMixedFlow2BusinessNew(JSONObject.toJSONString(jsonObject));
        return Response.success();
    }
}
