/*
 * Serves banners to the user client. Its single GET endpoint takes a banner position, asks
 * BannerService for the banners at that position and returns the list wrapped in a success
 * Response.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.banner;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.banner.BannerService;
import com.sellano.healthplatform.dfhmoduleservice.vo.banner.BannerVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户端 Banner 管理
 *
 */
@Validated
@RestController
@Api(tags = "【用户端】Banner管理")
@RequestMapping("/user/banner")
public class UserBannerController {

    @Resource
    private BannerService bannerService;

    @GetMapping("/getBannerInfo")
    @ApiOperation(value = "获取banner信息")
    public Response getBannerInfo(@RequestParam Integer bannerPosition) {
        List<BannerVO> voList = bannerService.getBannerInfo(bannerPosition);
        // Always answers with success, even when the list is empty; errors thrown by the service
        // are not caught here.
        return Response.success(voList);
    }


}
