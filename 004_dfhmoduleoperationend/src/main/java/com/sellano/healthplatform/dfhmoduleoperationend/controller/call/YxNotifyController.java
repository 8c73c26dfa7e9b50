/*
 * Receives call-record callbacks posted to /notify/callCenter/v1/callback and forwards the raw
 * JSON body, unparsed, to CallCenterService.callCenterNotify.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.call;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleservice.service.call.CallCenterService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 翼信云数据通知控制器
 */
@RestController
@RequestMapping("/notify/callCenter")
@Api(tags = "语音合成异步通知接口")
public class YxNotifyController {

    private static final Logger log = LoggerFactory.getLogger(YxNotifyController.class);

    @Resource
    private CallCenterService callCenterService;

    /**
     * 接收翼信云呼叫话单回调数据
     */
    @PostMapping("/v1/callback")
    @ApiOperation(value = "翼信云呼叫回调", notes = "翼信云呼叫话单回调")
    public void callback(@RequestBody JSONObject jsonObject) {
        // The body is bound as a fastjson JSONObject, so any JSON object is accepted here and
        // reading its fields is left to the service. The void return gives the caller an empty
        // response unless the service throws.
        this.callCenterService.callCenterNotify(jsonObject);
    }

}
