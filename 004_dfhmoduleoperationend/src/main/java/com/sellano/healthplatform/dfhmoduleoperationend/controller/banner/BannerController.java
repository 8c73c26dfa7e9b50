/*
 * Serves the operation-side banner endpoints under /operation/banner. Each handler passes its
 * bound request data straight to BannerService and wraps the returned value in Response.success.
 * Create and update read a BannerDTO JSON body, status change and detail read query parameters,
 * and the conditional query reads a PageConditionalQueryDTO and returns a MyBatis-Plus Page of
 * BannerVO.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.banner;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.banner.BannerDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.banner.PageConditionalQueryDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.banner.BannerService;
import com.sellano.healthplatform.dfhmoduleservice.vo.banner.BannerVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * BannerController
 * @description: 控制器
 */
@Validated
@RestController
@Api(tags = "【运营端】Banner管理")
@RequestMapping("/operation/banner")
public class BannerController {

    @Resource
    private BannerService bannerService;

    /**
     * The Boolean outcome from the service is passed through as the response data, so a false
     * result still arrives inside a success Response.
     */
    @ApiOperation("保存banner")
    @PostMapping("/insertBanner")
    public Response insertBanner(@RequestBody BannerDTO dto){
        Boolean aBoolean = bannerService.insertBanner(dto);
        return Response.success(aBoolean);
    }

    @ApiOperation("修改banner")
    @PostMapping("/updateBanner")
    public Response<Boolean> updateBanner(@RequestBody BannerDTO dto){
        Boolean aBoolean = bannerService.updateBanner(dto);
        return Response.success(aBoolean);
    }

    /**
     * Both id and status are required query parameters, so Spring rejects a request missing either
     * one before the service is called.
     */
    @ApiOperation("修改状态")
    @GetMapping("/updateStatus")
    public Response updateStatus(@RequestParam Long id,
                                    @RequestParam Integer status){
        Boolean aBoolean = bannerService.updateStatus(id,status);
        return Response.success(aBoolean);
    }

    @ApiOperation("详情")
    @GetMapping("/getDetails")
    public Response getDetails(@RequestParam Long id){
        BannerVO details = bannerService.getDetails(id);
        return Response.success(details);
    }

    /**
     * Paging and filter values all travel in the JSON body, and the page object from the service,
     * with its records and totals, is sent back as it is.
     */
    @ApiOperation("条件查询")
    @PostMapping("/pageConditionalQuery")
    public Response pageConditionalQuery(@RequestBody PageConditionalQueryDTO dto){
        Page<BannerVO> bannerVOPage = bannerService.pageConditionalQuery(dto);
        return Response.success(bannerVOPage);
    }

}
