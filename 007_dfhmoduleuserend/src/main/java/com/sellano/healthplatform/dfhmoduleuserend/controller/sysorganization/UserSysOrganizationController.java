/*
 * Exposes one GET endpoint under /user/SysOrganization that returns a shop's details by id,
 * delegating to the user-end UserSysOrganizationService and wrapping the result in a success
 * Response.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.sysorganization;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.sysorganization.UserSysOrganizationService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/user/SysOrganization")
@Api("【用户端】组织门店相关")
public class UserSysOrganizationController {

    @Resource
    private UserSysOrganizationService userSysOrganizationService;

    @ApiOperation(value = "门店详情")
    @GetMapping("/getShopInfo")
    public Response getShopInfo(@RequestParam Long id) {
        // Whatever the service returns, including null, is sent as success, so not-found cases
        // surface only through the service itself.
        ShopVO vo =userSysOrganizationService.getShopInfo(id);
        return Response.success(vo);
    }
}
