/*
 * Exposes GET endpoints for the WeCom third-party authorization flow. Two of them build
 * authorization links for a suite through WxCpService, one exchanges a suite id and auth code for
 * a permanent code through WxCpTripartiteAuthService, and one pages through stored authorizations.
 * Each returns its result wrapped in Response.success, and service exceptions are not caught here.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.wxcptripartiteauth;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.wx.WxCpService;
import com.sellano.healthplatform.dfhmoduleservice.service.wxcptripartiteauth.WxCpTripartiteAuthService;
import com.sellano.healthplatform.dfhmoduleservice.vo.wxcptripartiteauth.WxCpTripartiteAuthVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/operation/WxCpTripartiteAuth")
@Api("【运营端】企微授权")
public class WxCpTripartiteAuthController {

    private static final Logger log = LoggerFactory.getLogger(WxCpTripartiteAuthController.class);

    @Resource
    private WxCpTripartiteAuthService wxCpTripartiteAuthService;
    @Resource
    private WxCpService WxCpService;



    @ApiOperation("获取授权连接")
    @GetMapping("/getAuthUrl")
    public Response getAuthUrl(@RequestParam String suiteId) {
        String authUrl = WxCpService.getAuthUrl(suiteId);
        return Response.success(authUrl);
    }

    @ApiOperation("获取企业永久授权码")
    @GetMapping("/getPermanentCode")
    public Response getPermanentCode(@RequestParam String suiteId,@RequestParam String authCode) {

        // The service call's outcome is not returned; the endpoint answers with an empty success
        // once the call returns without throwing.
        wxCpTripartiteAuthService.getPermanentCode(suiteId,authCode);
        return Response.success();
    }


    @ApiOperation("获取code授权连接")
    @GetMapping("/getCodeAuthUrl")
    public Response getCodeAuthUrl(@RequestParam String suiteId) {
        String authUrl = WxCpService.getCodeAuthUrl(suiteId);
        return Response.success(authUrl);
    }

    @ApiOperation("获取授权列表")
    @GetMapping("/findWxCpTripartiteAuth")
    public Response findWxCpTripartiteAuth(@RequestParam String name,
                                             @RequestParam Integer pageIndex,
                                             @RequestParam Integer pageSize) {
        // name, pageIndex and pageSize are all required query parameters and are passed on
        // unchanged, so how pages are numbered is decided by the service.
        Page<WxCpTripartiteAuthVO> voPage = wxCpTripartiteAuthService.findWxCpTripartiteAuth(name,pageIndex, pageSize);
        return Response.success(voPage);
    }



}
