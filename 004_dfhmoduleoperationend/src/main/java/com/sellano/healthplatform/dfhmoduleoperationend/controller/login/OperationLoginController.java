/*
 * Operations-side account endpoints: login, logout, password recovery and reset, and verification
 * code sending and checking. Every handler requires a platform request header and hands it to the
 * services, either by writing it into the request DTO before delegating or as a separate argument.
 * Login goes to OperationLoginService, codes and logout to LoginService, and password changes to
 * StaffService.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.login;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.operationlogin.OperationLoginService;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.PasswordRecoveryDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.SendCodeDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.login.LoginStaffVO;
import com.sellano.healthplatform.dfhmoduleservice.service.logininfo.LoginService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 运营登录
 */
@Validated
@RestController
@Api(tags = "【运营端】登录管理")
@RequestMapping("/operation/loginInfo")
public class OperationLoginController {

    @Resource
    private LoginService loginService;

    @Resource
    private StaffService staffService;

    @Resource
    private OperationLoginService operationLoginService;
    /**
     * 运营登录
     *
     * @param platform 平台
     * @param dto      登录信息
     * @return
     */
    @ApiOperation("登录")
    @PostMapping("/operationLogin")
    public Response operationLogin(@RequestHeader String platform, @RequestBody LoginDto dto) {
        // Overwrites any platform carried in the body, so the header value is the one the login
        // service sees.
        dto.setPlatform(platform);
        LoginStaffVO login = operationLoginService.operationLogin(dto);
        return Response.success(login);
    }


    /**
     * 找回密码
     *
     * @param platform 平台
     * @param dto
     * @return
     */
    @ApiOperation("找回密码")
    @PostMapping("/passwordRecovery")
    public Response<Boolean> passwordRecovery(@RequestHeader String platform, @RequestBody PasswordRecoveryDTO dto) {
        dto.setPlatform(platform);
        // The service's boolean is returned as data rather than turned into an error, so false
        // still comes back inside a success response.
        boolean flag = staffService.passwordRecovery(dto);
        return Response.success(flag);
    }

    /**
     * 重置密码
     *
     * @param platform 平台
     * @param id
     * @return
     */
    @ApiOperation("重置密码")
    @GetMapping("/resetPassword")
    public Response resetPassword(@RequestHeader String platform, @RequestParam Long id) {
        // Platform is passed as its own argument here since this endpoint takes no DTO.
        boolean flag = staffService.resetPassword(platform, id);
        return Response.success(flag);
    }


    /**
     * 发送验证码
     *
     * @param platform
     * @param dto
     * @return
     */
    @ApiOperation("发送验证码")
    @PostMapping("/sendCode")
    public Response<String> sendCode(@RequestHeader String platform, @RequestBody SendCodeDTO dto) {
        dto.setPlatform(platform);
        // Sends no data back; the response only reports that the call finished without an
        // exception.
        loginService.staffSendCode(dto);
        return Response.success();
    }

    /**
     * 效验验证码
     *
     * @param platform
     * @param phone
     * @param code
     * @return
     */
    @ApiOperation("效验code")
    @GetMapping("/validationCode")
    public Response<Boolean> validationCode(@RequestHeader String platform, @RequestParam Long phone, @RequestParam String code) {
        // phone is bound as a Long, so a non-numeric value is rejected during binding and any
        // leading zero is lost before the service compares it.
        Boolean aBoolean = loginService.validationCode(platform, phone, code);
        return Response.success(aBoolean);
    }

    /**
     * 退出登录
     *
     * @param dto
     * @return
     */
    @ApiOperation("退出登录")
    @PostMapping("/loginOut")
    public Response loginOut(@RequestHeader String platform, @RequestBody LoginDto dto) {
        dto.setPlatform(platform);
        // Like login, logout takes the platform from the header rather than the body.
        loginService.loginOut(dto);
        return Response.success();
    }
}
