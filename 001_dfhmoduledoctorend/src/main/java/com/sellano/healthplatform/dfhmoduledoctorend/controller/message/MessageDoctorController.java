/*
 * Serves a doctor's message notifications keyed by receiverId: listing by view status, marking all
 * read, sending, counting unread and marking one message read by id. Each handler delegates
 * straight to MessageDoctorService. allRead returns the service's own Response unchanged. The
 * other handlers wrap the result, or nothing, in Response.success, so a service exception is the
 * only way they report failure.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.message;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageDoctorService;
import com.sellano.healthplatform.dfhmoduleservice.vo.message.MessageDoctorVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/doctor/messageDoctor")
@Api(tags="【医生端】消息通知")
public class MessageDoctorController {

    @Autowired
    private MessageDoctorService messageDoctorService;

    @GetMapping("/getDoctorMessageByReceiverId")
    @ApiOperation(value = "【医生端】消息通知列表", notes = "【医生端】消息通知")
    public Response<MessageDoctorVo> getDoctorMessageByReceiverId(@RequestParam String receiverId, @RequestParam int viewStatus){
        // viewStatus is a primitive int and required, so a request without it fails binding rather
        // than reaching the service with a default value.
        List<MessageDoctorVo> messageDoctorVos = messageDoctorService.getDoctorMessageByReceiverId(receiverId,viewStatus);
        return Response.success(messageDoctorVos);
    }

    @GetMapping("/allRead")
    @ApiOperation(value = "【医生端】全部已读", notes = "【医生端】全部已读")
    public Response<String> allRead(@RequestParam String receiverId){
       // The service builds this Response itself, so its success or error state and message come
       // from there, not from this controller.
       return messageDoctorService.allRead(receiverId);
    }

    @ApiOperation("医生端】发送医生端消息推送")
	@PostMapping("/sendDoctorMessage")
	public Response<Boolean> sendDoctorMessage(@RequestParam Integer type, @RequestParam String message, @RequestParam String receiverId, @RequestParam String receiverName, @RequestParam String dataId) {
		// All five request values are passed through as given, with the last argument fixed to
		// null. The send result is not inspected, and the success Response carries no value.
		messageDoctorService.sendDoctorMessage(type, message, receiverId, receiverName, dataId, null);
		return Response.success();
	}

    @GetMapping("/getUnReadCount")
    @ApiOperation(value = "【医生端】未读数量", notes = "【医生端】未读数量")
    public Response getUnReadCount(@RequestParam String receiverId){
        // The unread count comes back as a plain int and is wrapped as the response data.
        int count = messageDoctorService.getUnReadCount(receiverId);
        return Response.success(count);
    }

    @GetMapping("/readDoctorMess")
    @ApiOperation(value = "【医生端】根据id读信息", notes = "【医生端】根据id读信息")
    public Response readDoctorMess(@RequestParam Long id){
        // Marks a single message read by its numeric id. The success response carries no data.
        messageDoctorService.readDoctorMess(id);
        return  Response.success();
    }
}
