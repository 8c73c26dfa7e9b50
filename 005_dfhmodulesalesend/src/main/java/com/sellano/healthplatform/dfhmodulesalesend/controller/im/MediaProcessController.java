/*
 * Handles sales-side IM media work. Edit and transcode requests go straight to
 * MediaProcessService, which returns the response. Processing callbacks from cloud video-on-demand
 * go onto RabbitMQ instead. The callback handler reads the EventType field and publishes the JSON
 * body to the topic exchange "ehos-im-topic". Each recognised event gets its own routing key, so
 * listeners bound to that key do the follow-up work outside the HTTP request. Any other event type
 * is logged and then dropped.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.im;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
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

@RestController
@Api(tags = "【销售端】im媒体处理")
@RequestMapping("/sales/im/mediaProcess")

public class MediaProcessController {

    private final static Logger log = LoggerFactory.getLogger(MediaProcessController.class);

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private MediaProcessService mediaProcessService;

    /**
     * 编辑媒体
     * @param editMediaVo
     * @return
     */
    public Response<Object> EditMedia(@RequestBody @Valid IMEditMediaReqVo editMediaVo) {
        return mediaProcessService.EditMedia(editMediaVo);
    }

    @ApiOperation(value = "云点播视频回调", httpMethod = "POST", notes = "云点播视频回调")
    @PostMapping(value = "/callbackProcessVideo")
    public void callbackProcessVideo(@RequestBody JSONObject jsonObject){
        // The full payload is logged before dispatch, so callbacks of unhandled types still leave
        // a record.
        log.info("腾讯云点播-视频处理 回调收到的消息内容: {}", jsonObject.toJSONString());
        // The value is null when EventType is absent. Calling equalsIgnoreCase on the literal then
        // yields false, so no message is sent.
        String eventType = jsonObject.getString("EventType");
        //任务流状态变更回调
        if ("ProcedureStateChanged".equalsIgnoreCase(eventType)){
            //发布消息
            rabbitTemplate.convertAndSend("ehos-im-topic","im.msg.routeKey.procedureStateChanged",jsonObject.toJSONString());
        }
        //编辑媒体（如视频拼接、区域截图、转动图）完成事件
        else if("EditMediaComplete".equalsIgnoreCase(eventType)){
            //发布消息
            rabbitTemplate.convertAndSend("ehos-im-topic","im.msg.routeKey.editMediaComplete",jsonObject.toJSONString());
        }
    }

    /**
     * 视频转码
     * @param fileId
     * @return
     */
    @ApiOperation(value = "转码", httpMethod = "POST", notes = "转码")
    @GetMapping(value = "/mediaTranscode")
    public Response<Object> mediaTranscode(@RequestParam("fileId") String fileId) {
        // Only the file id comes from the request, and the service's second argument is left null.
        return mediaProcessService.mediaTranscode(fileId,null);
    }


}
