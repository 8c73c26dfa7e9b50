/*
 * Exposes GET endpoints under /operation/common/area that look up administrative region data. Each
 * endpoint passes its request parameter straight to the injected AreaService and wraps whatever
 * comes back in Response.success. No method branches on the service result, so an empty or null
 * lookup still returns as a success response. Any error signalling has to come from the service or
 * from Spring's parameter binding.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.common;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.common.AreaService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 行政区域相关接口
 */
@RestController
@RequestMapping("/operation/common/area")
@Api(tags = "【运营端】行政区域")
public class AreaController {

    /**
     * Field-injected by Spring. All three endpoints share this one service instance, and the
     * controller keeps no state of its own.
     */
    @Autowired
    private AreaService areaService;

    /**
     * 查询完整的行政区域数据
     *
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @RequestMapping(value = "/fetchAllAreasRecursively", method = RequestMethod.GET)
    @ApiOperation(value = "查询完整的行政区域数据",
            notes = "<span style='color:red;'>查询完整的行政区域数据</span>&nbsp;")
    public Response fetchAllAreasRecursively(@RequestParam(value = "adcode", required = false) String adcode) {
        // adcode is optional here, so a request without it reaches the service as null, and the
        // service decides what a null code means.
        return Response.success(areaService.fetchAllAreasRecursively(adcode));
    }

    /**
     * 查询地区信息
     *
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @RequestMapping(value = "/findNameByAdCode", method = RequestMethod.GET)
    @ApiOperation(value = "根据adcode查询地区信息", notes = "根据adcode查询地区信息")
    public Response findNameByAdCode(@RequestParam("adcode") String adcode){
        // Unlike the recursive lookup, adcode is required here, so Spring rejects a request that
        // omits it before this line runs.
        return Response.success(areaService.findNameByAdCode(adcode));
    }

    /**
     * 查询前两级地区
     *
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @RequestMapping(value = "/findAreasList", method = RequestMethod.GET)
    @ApiOperation(value = "查询前两级地区", notes =  "<span style='color:red;'>查询前两级地区</span>&nbsp;" )
    public Response findAreasList(){
        // Takes no parameters and returns the service result unfiltered.
        return Response.success(areaService.findAreasList());
    }
}
