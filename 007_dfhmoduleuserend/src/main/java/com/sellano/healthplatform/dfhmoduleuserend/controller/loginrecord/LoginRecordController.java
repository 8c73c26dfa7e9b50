/*
 * Exposes a POST endpoint under /user/loginRecord that reads a login record from the JSON request
 * body, passes it to the injected LoginRecordService for insertion, and returns the service's
 * Boolean outcome wrapped in a success Response.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.loginrecord;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.loginrecord.LoginRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.loginrecord.LoginRecordService;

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
@Api(tags = "【用户端】登录记录")
@RequestMapping("/user/loginRecord")
public class LoginRecordController {

    @Resource
    private LoginRecordService loginRecordService;

    @ApiOperation(value = "保存用户登录记录")
    @PostMapping("/insertLoginRecord")
    public Response insertLoginRecord(@RequestBody LoginRecordDTO loginRecordDTO){
        // The Boolean is passed through unchanged, so a false result still comes back inside
        // Response.success and callers must read the payload to see whether the insert happened.
        Boolean result = this.loginRecordService.insertLoginRecord(loginRecordDTO);
        return Response.success(result);
    }

}
