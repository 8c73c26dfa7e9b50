/*
 * Reads and updates a customer's app settings under /user/appSetting: real-name verification,
 * message preference, health-record consent URL, avatar, and account cancellation. Each handler
 * binds plain query parameters, forwards them to UserAppSettingService and wraps the returned
 * value in a success Response. Only the real-name handler compares customerId with the logged-in
 * id from MallSystemParamContext before delegating. A mismatch there throws CustomException
 * instead of saving.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.usersetting;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.mybatisplus.objectentity.MallSystemParamContext;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.AppSettingVO;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.userappsetting.UserAppSettingService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "【客户端】我的设置")
@RequestMapping("/user/appSetting")
public class UserAppSettingController {

    @Resource
    private UserAppSettingService userAppSettingService;

    @ApiOperation(value = "查询我的设置", notes = "查询我的设置")
    @GetMapping(value = "/findAppSetting")
    public Response<AppSettingVO> findAppSetting(Long customerId) {
        return Response.success(userAppSettingService.findAppSetting(customerId));
    }


    @ApiOperation(value = "保存实名认证信息", notes = "保存实名认证信息")
    @GetMapping(value = "/saveRealNameAuth")
    public Response<Boolean> saveRealNameAuth(Long customerId, String realName, String idCard) {
        // 只能保存登录客户本人的实名认证信息
        if (!Objects.equals(customerId, MallSystemParamContext.adminViewId())) {
            throw new CustomException("只能保存本人的实名认证信息");
        }
        return Response.success(userAppSettingService.saveRealNameAuth(customerId, realName, idCard));
    }


    @ApiOperation(value = "保存是否接收消息设置", notes = "保存是否接收消息设置")
    @GetMapping(value = "/saveIfReceiveMessage")
    public Response<Boolean> saveIfReceiveMessage(Long customerId, Integer ifReceiveMessage) {
        return Response.success(userAppSettingService.saveIfReceiveMessage(customerId, ifReceiveMessage));
    }

    @ApiOperation(value = "保存健康档案共享同意书", notes = "保存健康档案共享同意书")
    @GetMapping(value = "/saveHealthRecordConsent")
    public Response<Boolean> saveHealthRecordConsent(Long customerId, String url) {
        return Response.success(userAppSettingService.saveHealthRecordConsent(customerId, url));
    }

    @ApiOperation(value = "保存用户头像")
    @GetMapping(value = "/updateAvatar")
    public Response<Boolean> updateAvatar(Long customerId, String avatar) {
        return Response.success(userAppSettingService.saveAvatar(customerId, avatar));
    }

    @ApiOperation(value = "注销用户")
    @GetMapping(value = "/cancelUser")
    public Response<Boolean> cancelUser( Long customerId) {
        // The Boolean from the service is returned as the data field, so a false result still
        // arrives inside a success response.
        return Response.success(userAppSettingService.cancelUser(customerId));
    }
}
