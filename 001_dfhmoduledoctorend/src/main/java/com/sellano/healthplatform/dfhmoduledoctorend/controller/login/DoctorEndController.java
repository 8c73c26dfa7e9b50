/*
 * Exposes doctor-side login and logout as POST endpoints. Each handler copies the required
 * platform header into the LoginDto before passing it on, so the service always sees the header
 * value. Login goes through DoctorEndService and returns the LoginStaffVO inside a success
 * Response. Logout goes through the shared LoginService and returns an empty success Response.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.login;

import com.sellano.healthplatform.dfhmoduledoctorend.service.login.DoctorEndService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.login.LoginStaffVO;
import com.sellano.healthplatform.dfhmoduleservice.service.logininfo.LoginService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@Api(tags = "【医生端】登录管理")
@RequestMapping("/doctor/loginInfo")
public class DoctorEndController {
    @Resource
    private LoginService loginService;

    @Resource
    private DoctorEndService doctorEndService;

    @ApiOperation("医生端登录")
    @PostMapping("/doctorLogin")
    public Response doctorLogin(@RequestHeader String platform, @RequestBody LoginDto dto) {
        // The header value replaces any platform sent in the body, so a client cannot choose its
        // platform through the JSON.
        dto.setPlatform(platform);
        LoginStaffVO login = doctorEndService.login(dto);
        return Response.success(login);
    }

    @ApiOperation("退出登录")
    @PostMapping("/loginOut")
    public Response loginOut(@RequestHeader String platform, @RequestBody LoginDto dto) {
        dto.setPlatform(platform);
        // Logout uses the general LoginService rather than DoctorEndService and returns no data,
        // so callers only learn that no exception was thrown.
        loginService.loginOut(dto);
        return Response.success();
    }

}
