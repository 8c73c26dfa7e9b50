/*
 * Handles customer sign-in, registration and logout under /user/loginInfo. Most handlers copy the
 * required platform header into the request DTO before delegating, so the services receive the
 * caller's platform along with the body. One-click and phone login go to the user-end
 * CustomerLoginService. Existence checks, verification codes, invitation codes, registration and
 * logout go to the shared LoginService. Every result is wrapped in a success Response, and no
 * handler maps a service result to an error itself.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.userlogin;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.RegisterCustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.SendCodeDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.login.LoginCustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.service.logininfo.LoginService;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.customerlogin.CustomerLoginService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = {"【客户端】客户登录"})
@RequestMapping("/user/loginInfo")
public class CustomerLoginController {

    @Resource
    private LoginService loginService;

    @Resource
    private CustomerLoginService customerLoginService;


    @ApiOperation("客户一键登录")
    @PostMapping("/userLogin")
    public Response userLogin(@RequestHeader String platform, @RequestBody LoginDto dto) {
        dto.setPlatform(platform);
        LoginCustomerVO login = customerLoginService.userLogin(dto);
        return Response.success(login);
    }


    @ApiOperation("客户手机号登录")
    @PostMapping("/userPhoneLogin")
    public Response userPhoneLogin(@RequestHeader String platform, @RequestBody LoginDto dto) {
        dto.setPlatform(platform);
        LoginCustomerVO login = customerLoginService.userPhoneLogin(dto);
        return Response.success(login);
    }



    @ApiOperation("效验客户是否存在 true不存在反之存在")
    @GetMapping("/validationCustomerExist")
    public Response salesLogin(@RequestHeader String platform, @RequestParam Long phone) {
        // Per the API description, a true result means no customer uses this phone number yet, and
        // false means one does.
        Boolean aBoolean = loginService.validationCustomerExist(phone);
        return Response.success(aBoolean);
    }

    @ApiOperation("发送验证码")
    @PostMapping("/sendCode")
    public Response<String> sendCode(@RequestHeader String platform, @RequestBody SendCodeDTO dto) {
        dto.setPlatform(platform);
        String code = loginService.sendCode(dto);
        return Response.success(code);
    }

    @ApiOperation("效验code")
    @GetMapping("/validationCode")
    public Response<Boolean> validationCode(@RequestHeader String platform, @RequestParam Long phone, @RequestParam String code) {

        // Unlike the body-based handlers, this one passes the platform as its own argument, since
        // this GET request has no DTO to carry it.
        Boolean aBoolean = loginService.validationCode(platform, phone, code);
        return Response.success(aBoolean);
    }


    // Overloads the validationCode name. Java tells the three methods apart by parameter list and
    // Spring by route, so they share a name without clashing.
    @ApiOperation("效验邀请码")
    @GetMapping("/validationInvitationCode")
    public Response<Boolean> validationCode(@RequestParam String invitationCode) {
        Boolean aBoolean = loginService.validationInvitationCode(invitationCode);
        return Response.success(aBoolean);
    }


    @ApiOperation("注册客户")
    @PostMapping("/registerCustomer")
    public Response<Boolean> validationCode(@RequestHeader String platform, @RequestBody RegisterCustomerDTO dto) {
        dto.setPlatform(platform);
        Boolean aBoolean = loginService.registerCustomer(dto);
        return Response.success(aBoolean);
    }


    @ApiOperation("退出登录")
    @PostMapping("/loginOut")
    public Response loginOut(@RequestHeader String platform, @RequestBody LoginDto dto) {
        dto.setPlatform(platform);
        // Nothing from the service is returned; the empty success response only confirms that the
        // call completed without an exception.
        loginService.loginOut(dto);
        return Response.success();
    }


}
