/*
 * Receives speech-synthesis result callbacks at /notify/tts/v1/callback over GET or POST. It logs
 * the whole request and passes only its data part to ContentMaterialService.ttsCallBack. Because
 * the parameter has no @RequestBody, Spring binds TaskResultRequest from query or form parameters
 * rather than a JSON body. The Boolean from the service is returned bare, not wrapped in Response.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.tts;

import com.sellano.healthplatform.dfhmoduleservice.dto.tts.TaskResultRequest;
import com.sellano.healthplatform.dfhmoduleservice.service.content.ContentMaterialService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/notify/tts")
@Api(tags = "语音合成异步通知接口")
public class TtsNotifyController {

    private static final Logger log = LoggerFactory.getLogger(TtsNotifyController.class);

    @Autowired
    private ContentMaterialService contentService;

    @ApiOperation(value = "tts语音合成回调")
    @RequestMapping(value = "/v1/callback", method = {RequestMethod.GET, RequestMethod.POST})
    public Boolean ttsCallback(TaskResultRequest request) {
        log.info("tts语音合成回调：{}", request.toString());
        // Only getData() reaches the service; other fields of the callback are seen only in the
        // log line above.
        return contentService.ttsCallBack(request.getData());
    }
}
