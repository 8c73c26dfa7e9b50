/*
 * Serves administrative-area (adcode) lookups for the doctor client through three GET endpoints.
 * Each forwards straight to AreaService and wraps the result in a success Response without
 * changing it.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.common;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.common.AreaService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/doctor/common/area")
@Api(tags = "【医生端】行政区域")
public class DoctorAreaController {

    @Autowired
    private AreaService areaService;

    /**
     * adcode is optional here, so an omitted parameter reaches the service as null. What the
     * recursive fetch starts from in that case is decided by the service.
     */
    @RequestMapping(value = {"/fetchAllAreasRecursively"}, method = RequestMethod.GET)
    @ApiOperation(value = "查询完整的行政区域数据", notes = "<span style='color:red;'>查询完整的行政区域数据</span>&nbsp;")
    public Response fetchAllAreasRecursively(@RequestParam(value = "adcode", required = false) String adcode) {
        return Response.success(areaService.fetchAllAreasRecursively(adcode));
    }

    /**
     * adcode is required on this endpoint, so Spring rejects a request without it before the
     * service is called.
     */
    @RequestMapping(value = {"/findNameByAdCode"}, method = RequestMethod.GET)
    @ApiOperation(value = "根据adcode查询地区信息", notes = "根据adcode查询地区信息")
    public Response findNameByAdCode(@RequestParam("adcode") String adcode) {
        return Response.success(areaService.findNameByAdCode(adcode));
    }

    /**
     * Takes no parameters; the set of areas returned is fixed by AreaService.
     */
    @RequestMapping(value = {"/findAreasList"}, method = RequestMethod.GET)
    @ApiOperation(value = "查询前两级地区", notes = "<span style='color:red;'>查询前两级地区</span>&nbsp;")
    public Response findAreasList() {
        return Response.success(areaService.findAreasList());
    }

}
