/*
 * Exposes one POST endpoint under /user/loginRecord. It passes the login-record body straight to
 * LoginRecordService and wraps the service's Boolean result in a success Response.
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

/**
 * 用户端接口类
 */
@Validated
@RestController
@Api(tags = "【用户端】登录记录")
@RequestMapping("/user/loginRecord")
public class UserLoginRecordController {

    @Resource
    private LoginRecordService loginRecordService;

    @ApiOperation(value = "保存用户登录记录")
    @PostMapping("/insertLoginRecord")
    public Response insertLoginRecord(@RequestBody LoginRecordDTO dto) {
        // The Boolean goes into Response.success unchanged, so a false result still produces a
        // success envelope. Callers must read the payload to learn whether the record was saved.
        Boolean aBoolean = loginRecordService.insertLoginRecord(dto);
        return Response.success(aBoolean);
    }
}
