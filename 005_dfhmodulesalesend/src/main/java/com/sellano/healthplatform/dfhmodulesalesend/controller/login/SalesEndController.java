/*
 * Exposes the sales-end login endpoints over HTTP: account login, H5 login, sending and checking a
 * verification code, and logging out. Each handler takes the required platform header and either
 * writes it onto the request body or passes it as an argument, then calls a service and wraps the
 * result in Response.success. The two login variants go to this module's SalesEndService, while
 * the code and logout calls go to the shared LoginService.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.login;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmodulesalesend.service.login.SalesEndService;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.SendCodeDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.login.LoginStaffVO;
import com.sellano.healthplatform.dfhmoduleservice.service.logininfo.LoginService;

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
 * @Description: 销售端登录管理
 **/
@Validated
@RestController
@Api(tags = "【销售端】登录管理")
@RequestMapping("/sales/loginInfo")
public class SalesEndController {


    /**
     * Shared service behind the verification-code and logout endpoints.
     */
    @Resource
    private LoginService loginService;

    /**
     * Module service behind both login endpoints.
     */
    @Resource
    private SalesEndService salesEndService;

    @ApiOperation(value = "销售端登录")
    @PostMapping(value = "/salesLogin")
    public Response salesLogin(@RequestHeader String platform, @RequestBody LoginDto dto){
        // The platform is taken only from the header, so any platform value sent in the JSON body
        // is overwritten before the service sees it.
        dto.setPlatform(platform);
        // No checks happen here. Apart from the platform field, the body goes to the service
        // unchanged, and the LoginStaffVO it builds becomes the response data.
        LoginStaffVO login = salesEndService.login(dto);
        return Response.success(login);
    }

    @ApiOperation(value = "销售端H5登录")
    @PostMapping(value = "/salesLoginH5")
    public Response salesLoginH5(@RequestHeader String platform, @RequestBody LoginDto dto){
        // Same header-to-body step as salesLogin, but routed to the H5 service method.
        dto.setPlatform(platform);
        LoginStaffVO loginStaffVO = salesEndService.salesLoginH5(dto);
        return Response.success(loginStaffVO);
    }


    @ApiOperation(value = "发送验证码")
    @PostMapping(value = "/sendCode")
    public Response<String> sendCode(@RequestHeader String platform,@RequestBody SendCodeDTO dto){
        // The platform is copied onto the DTO before the send. No data is returned, so the
        // response carries only success.
        dto.setPlatform(platform);
        loginService.staffSendCode(dto);
        return Response.success();
    }

    @ApiOperation(value = "效验code")
    @GetMapping(value = "/validationCode")
    public Response<Boolean> validationCode(@RequestHeader String platform,@RequestParam  Long phone,@RequestParam String code){
        // The platform is passed as a separate argument here, not set on a DTO. Because phone is
        // bound as a Long, Spring rejects a non-numeric value before this method runs.
        Boolean aBoolean=loginService.validationCode(platform,phone, code);
        return Response.success(aBoolean);
    }

    @ApiOperation(value = "退出登录")
    @PostMapping(value = "/loginOut")
    public Response loginOut(@RequestHeader String platform, @RequestBody LoginDto loginDto) {
        // Logout gets the whole LoginDto with the header platform applied, matching how login
        // receives it.
        loginDto.setPlatform(platform);
        loginService.loginOut(loginDto);
        return Response.success();
    }
}
