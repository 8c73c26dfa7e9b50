/*
 * Spring REST controller that lets the client app read and save a customer's personal settings
 * under /user/appSetting: real-name verification, whether to receive messages, a health-record
 * sharing consent link, and a query for the whole setting set. Each endpoint binds its arguments
 * from request parameters by name, calls the matching UserAppSettingService method with them
 * unchanged, and wraps the result in Response.success. Only the real-name endpoint first compares
 * customerId with the logged-in id from MallSystemParamContext.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.mybatisplus.objectentity.MallSystemParamContext;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.AppSettingVO;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.UserAppSettingService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import lombok.AllArgsConstructor;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = {"【客户端】我的设置"})
@RequestMapping(value = "/user/appSetting")
@AllArgsConstructor
public class UserAppSettingController {

    // Final, so it is set once through the Lombok-generated constructor, which Spring uses for
    // injection.
    private final UserAppSettingService userAppSettingService;

    // A GET mapping, so the personal data travels as query parameters.
    @GetMapping("/saveRealNameAuth")
    @ApiOperation(value = "保存实名认证信息", notes="保存实名认证信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "customerId", value = "客户Id", dataType = "int"),
            @ApiImplicitParam(name = "realName", value = "真实姓名", dataType = "String"),
            @ApiImplicitParam(name = "idCard", value = "身份证号", dataType = "String"),
    })
    public Response<Boolean> saveRealNameAuth (Long customerId, String realName, String idCard) {
        // 只能保存登录客户本人的实名认证信息
        if (!Objects.equals(customerId, MallSystemParamContext.adminViewId())) {
            // Objects.equals returns false when customerId is null and the logged-in id is not, so
            // a missing id is rejected here too and the service is never called.
            throw new CustomException("只能保存本人的实名认证信息");
        }
        // The service's Boolean is passed through as the response body.
        return Response.success(userAppSettingService.saveRealNameAuth(customerId, realName, idCard));
    }

    @GetMapping("/saveIfReceiveMessage")
    @ApiOperation(value = "保存是否接收消息设置", notes="保存是否接收消息设置")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "customerId", value = "客户Id", dataType = "int"),
            @ApiImplicitParam(name = "status", value = "状态", dataType = "int"),
    })
    public Response<Boolean> saveIfReceiveMessage (Long customerId, Integer status) {
        // status is forwarded as given, and no range is checked in this method.
        return Response.success(userAppSettingService.saveIfReceiveMessage(customerId, status));
    }

    @GetMapping("/saveHealthRecordConsent")
    @ApiOperation(value = "保存健康档案共享同意书", notes="保存健康档案共享同意书")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "customerId", value = "客户Id", dataType = "int"),
            @ApiImplicitParam(name = "url", value = "健康档案共享同意书URL", dataType = "String"),
    })
    public Response<Boolean> saveHealthRecordConsent (Long customerId, String url) {
        // The consent is stored as a URL string, and this method does not validate it.
        return Response.success(userAppSettingService.saveHealthRecordConsent(customerId, url));
    }

    @GetMapping("/findAppSetting")
    @ApiOperation(value = "查询我的设置", notes="查询我的设置")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "customerId", value = "客户Id", dataType = "int"),
    })
    public Response<AppSettingVO> findAppSetting (Long customerId) {
        // The AppSettingVO comes back from the service and is returned unchanged.
        return Response.success(userAppSettingService.findAppSetting(customerId));
    }

}
