/*
 * Serves a GET endpoint under /user/VersionUpdate. It takes an app name and a version code, asks
 * VersionUpdateService for the matching upgrade record and returns that record wrapped in a
 * success Response.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.versionupdate;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.versionupdate.VersionUpdateService;
import com.sellano.healthplatform.dfhmoduleservice.vo.versionupdate.VersionUpdateVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【用户端】App升级相关
 */
@RestController
@RequestMapping(value = "/user/VersionUpdate")
@Api(value = "【用户端】App升级相关")
public class VersionUpdateController {

    @Resource
    private VersionUpdateService versionUpdateService;



    @ApiOperation("获取升级版本")
    @GetMapping("/getVersionUpdate")
    public Response getShopInfo(@RequestParam String appName, @RequestParam String versionCode) {
        VersionUpdateVO vo = versionUpdateService.getVersionUpdate(appName, versionCode);
        // The service result is passed to Response.success as it is, and this method adds no
        // not-found check of its own.
        return Response.success(vo);
    }
}
