/*
 * Exposes two POST endpoints under /operation/crm/customer that hand their single request
 * parameter to SendWeChatMessageService. One sends an application message to the given user ID.
 * The other looks up a user ID from a phone number.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.enterpriseWeChat;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.enterpriseWeChat.SendWeChatMessageService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/operation/crm/customer")
@Api(tags = "【运营端】企业微信")
public class enterpriseWeChatController {

    /**
     * The injected service is the only collaborator; neither endpoint keeps any state of its own.
     */
    @Autowired
    private SendWeChatMessageService sendWeChatMessageService;

    @ApiOperation("发起企业微信应用消息")
    @PostMapping("/sendEnterpriseWeChatApplicationMessages")
    public Response sendEnterpriseWeChatApplicationMessages(String userId){
        // Only the recipient comes from the request. The other five arguments are fixed literals,
        // so every call sends the same message content.
        sendWeChatMessageService.sendWeChatMessage(userId,"","","测试通知","0","https://static.cdn-host.example/dev_dfh/1722235122690_9799151c5dda4c35b45b4d3fc2256564");
        // The body is always null, so callers learn nothing about delivery beyond the service call
        // returning without throwing.
        return Response.success(null);
    }
    @ApiOperation("获取员工userid")
    @PostMapping("/getUserid")
    public Response getUserid(String phone){
        return Response.success(sendWeChatMessageService.getUserid(phone));
    }
}
