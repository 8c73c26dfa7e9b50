/*
 * Publishes read-only administrative-area lookups under /sales/common/area, each a GET that
 * forwards its parameter to AreaService and wraps the answer in Response.success. The lookups
 * cover the full area tree, a single area by adcode or by id, and the first two levels of areas.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.common;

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
 * <p>
 * 行政区域 控制
 *
 */
@RestController
@RequestMapping("/sales/common/area")
@Api(tags = "【销售端】行政区域")
public class SalesAreaController{

    @Autowired
    private AreaService areaService;

    /**
     * 查询完整的行政区域数据
     */
    @RequestMapping(value = "/fetchAllAreasRecursively", method = RequestMethod.GET)
    @ApiOperation(value = "查询完整的行政区域数据", notes = "<span style='color:red;'>查询完整的行政区域数据</span>&nbsp;" )
    public Response fetchAllAreasRecursively(@RequestParam(value = "adcode", required = false) String adcode){
        // adcode is optional, so null reaches the service when the parameter is omitted.
        return Response.success(areaService.fetchAllAreasRecursively(adcode));
    }

    /**
     * 根据国标查询地区信息
     */
    @RequestMapping(value = "/findNameByAdCode", method = RequestMethod.GET)
    @ApiOperation(value = "根据adcode查询地区信息", notes = "根据adcode查询地区信息")
    public Response findNameByAdCode(@RequestParam("adcode") String adcode){
        // Unlike the tree lookup, adcode is required here, and Spring rejects a request that
        // leaves it out.
        return Response.success(areaService.findNameByAdCode(adcode));
    }

    /**
     * 选择前２级地区
     */
    @RequestMapping(value = "/findAreasList", method = RequestMethod.GET)
    @ApiOperation(value = "查询前两级地区", notes = "<span style='color:red;'>查询前两级地区</span>&nbsp;" )
    public Response findAreasList() {
        // Takes no input, so every call asks the service for the same two-level list.
        return Response.success(areaService.findAreasList());
    }

    /**
     * 根据ID查询地区信息
     */
    @RequestMapping(value = "/findNameById",  method = RequestMethod.GET)
    @ApiOperation(value = "根据ID查询地区信息", notes = "根据ID查询地区信息")
    public Response findNameById(@RequestParam("id") String id){
        // The id is bound as a String, not a number, so any text reaches the service unconverted.
        return Response.success(areaService.findNameById(id));
    }

}
