/*
 * Accepts a customer feedback submission by HTTP POST and passes it to the feedback service,
 * returning the service's Boolean inside the shared success response.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.customerfeedback;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerfeedback.CustomerFeedbackDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.customerfeedback.CustomerFeedbackService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@Api(tags = "【客户端】意见反馈")
@RequestMapping("/user/customerFeedback")
public class CustomerFeedbackController {

    @Resource
    private CustomerFeedbackService customerFeedbackService;

    @ApiOperation(value = "保存")
    @PostMapping("/insertCustomerFeedback")
    public Response insertCustomerFeedback(@RequestBody CustomerFeedbackDTO dto){
        // The JSON body is bound straight into the DTO, and this method puts no constraints on its
        // fields. The Boolean result is wrapped unchanged, so a false outcome still goes out
        // through Response.success.
        Boolean aBoolean = customerFeedbackService.insertCustomerFeedback(dto);
        return Response.success(aBoolean);
    }
}
