/*
 * Exposes one operations endpoint that forwards a sales-side message push to MessageSalesService.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.message;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageSalesService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@Api(tags = "【运营端】销售端消息推送")
@RequestMapping("/operation/notWriteOff")
public class MessageSalesController {
    @Autowired
    private MessageSalesService meaaageSalesService;

    @ApiOperation("发送销售端消息推送")
    @PostMapping("/sendSaleMessage")
    public Response<Boolean> sendSaleMessage(
            @RequestParam  Integer type,
            @RequestParam  String message,
            @RequestParam  String receiverId,
            @RequestParam  String receiverName,
            @RequestParam  String dataId) {

        // The service outcome is not checked; success is reported whenever the call returns, and
        // any exception propagates.
        meaaageSalesService.sendSaleMessage(type, message, receiverId, receiverName, dataId);
        return Response.success();
    }
}
