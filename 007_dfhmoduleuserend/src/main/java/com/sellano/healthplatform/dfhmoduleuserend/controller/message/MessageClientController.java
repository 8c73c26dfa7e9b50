/*
 * Serves the client-side message notification endpoints under /user/messageCilent. Each one
 * forwards the receiver id, message id or message fields from request parameters to
 * MessageClientService. Listing by view status, counting unread, marking all or one message as
 * read, and sending a message all pass straight through. The controller keeps no state beyond the
 * injected service and a logger.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.message;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageClientService;
import com.sellano.healthplatform.dfhmoduleservice.vo.message.MessageClientVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 【客户端】消息通知 前端控制器
 * </p>
 *
 */
@Validated
@RestController
@RequestMapping("/user/messageCilent")
@Api(tags = "【客户端】消息通知")
public class MessageClientController {
    /**
     * Used only by the background task started in sendClientMessage.
     */
    private static final Logger log = LoggerFactory.getLogger(MessageClientController.class);
    @Autowired
    private MessageClientService messageClientService;

    @GetMapping("/getClientMessageByReceiverId")
    @ApiOperation(value = "【客户端】消息通知列表", notes = "【客户端】消息通知")
    public Response<MessageClientVo> getClientMessageByReceiverId(@RequestParam String receiverId,@RequestParam int viewStatus ) {
        // viewStatus is forwarded unchanged, and the whole list is returned as the payload with no
        // paging.
        List<MessageClientVo> messageDoctorVos = messageClientService.getClientMessageByReceiverId(receiverId,viewStatus);
        return Response.success(messageDoctorVos);
    }

    @GetMapping("/allRead")
    @ApiOperation(value = "【客户端】全部已读", notes = "【客户端】全部已读")
    public Response<String> allRead(@RequestParam String receiverId) {
        // The service builds the Response itself, so both the result and any error text come from
        // it.
        return messageClientService.allRead(receiverId);
    }

    @ApiOperation("客户端】发送客户端消息推送")
    @PostMapping("/sendClientMessage")
    public Response<Boolean> sendClientMessage(@RequestParam Integer type,@RequestParam String  message,@RequestParam  String receiverId,@RequestParam  String  receiverName,@RequestParam  String  dataId){
       // The service call runs on the request thread before the reply. runAsync with no executor
       // goes to the common ForkJoinPool and is not awaited, so the response does not wait for it.
       messageClientService.sendClientMessage(type,message,receiverId,receiverName,dataId);
       CompletableFuture.runAsync(()->{
           log.info("123123");
       });
       // Success is returned as soon as the service call returns. An exception from the service
       // propagates instead of reaching this line.
       return Response.success();
    }

    @GetMapping("/getUnReadCount")
    @ApiOperation(value = "【客户端】未读数量", notes = "【客户端】未读数量")
    public Response getUnReadCount(@RequestParam String receiverId) {
        // The primitive count is boxed into the payload as is.
        int count = messageClientService.getUnReadCount(receiverId);
        return Response.success(count);
    }

    @GetMapping("/readClientMess")
    @ApiOperation(value = "【客户端】根据id读信息", notes = "【客户端】根据id读信息")
    public Response readClientMess(@RequestParam Long id) {
        // Nothing is returned except an empty success; the id is only forwarded.
        messageClientService.readClientMess(id);
        return Response.success();
    }


}
