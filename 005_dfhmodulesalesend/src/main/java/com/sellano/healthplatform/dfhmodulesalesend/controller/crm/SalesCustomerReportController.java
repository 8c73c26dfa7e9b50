/*
 * Serves sales-side customer health report endpoints under /sales/crm/customer/report: the checks
 * before a report, base-info editing, generation, viewing and PDF binding. Each method forwards
 * its parameters unchanged to ICustomerReportService and wraps whatever comes back in
 * Response.success, so this layer never turns a result into an error response. Request bodies
 * arrive as raw fastjson JSONObject or JSONArray, so only the service decides their shape.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.crm;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.ICustomerReportService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping(value = "/sales/crm/customer")
@Api(tags = "【销售端】客户健康报告")
public class SalesCustomerReportController {

    /**
     * Final and set once by the constructor, so all requests share the same service instance.
     */
    private final ICustomerReportService reportService;

    /**
     * customerId and type are both required query parameters; type is passed through with no range
     * check at this layer.
     */
    @RequestMapping(value = "/report/checkLastReportTime", method = RequestMethod.GET)
    @ApiOperation(value = "判断距离上一次出报告的时间", notes = "判断距离上一次出报告的时间")
    public Response<Objects> checkLastReportTime(@RequestParam Long customerId, @RequestParam Integer type) {
        return Response.success(reportService.checkLastReportTime(customerId, type));
    }

    @RequestMapping(value = "/report/checkReportDataIfWrite", method = RequestMethod.GET)
    @ApiOperation(value = "检查报告需要的数据填写情况", notes = "检查报告需要的数据填写情况")
    public Response<Objects> checkReportDataIfWrite(@RequestParam Long customerId, @RequestParam Integer type) {
        return Response.success(reportService.checkReportDataIfWrite(customerId, type));
    }

    /**
     * status is passed to the service as given; this controller does not limit its values.
     */
    @RequestMapping(value = "/report/confirmBioelectricDetection", method = RequestMethod.GET)
    @ApiOperation(value = "客户确认无法做生物电检测", notes = "客户确认无法做生物电检测")
    public Response<Objects> confirmBioelectricDetection(@RequestParam Long customerId, @RequestParam Integer status) {
        return Response.success(reportService.confirmBioelectricDetection(customerId, status));
    }

    /**
     * Takes no parameters and returns the report type dictionary as the service produces it.
     */
    @RequestMapping(value = "/report/findReportType", method = RequestMethod.GET)
    @ApiOperation(value = "查询报告类型字典", notes = "查询报告类型字典")
    public Response<Objects> findReportType(){
        return Response.success(reportService.findReportType());
    }

    /**
     * POST with a JSON body bound to a JSONObject; no validation applies to its fields at this
     * layer.
     */
    @RequestMapping(value = "/report/generateReport", method = RequestMethod.POST)
    @ApiOperation(value = "生成报告", notes = "生成报告")
    public Response<Objects> generateReport(@RequestBody JSONObject dto) {
        return Response.success(reportService.generateReport(dto));
    }

    @RequestMapping(value = "/report/getBaseInfo", method = RequestMethod.GET)
    @ApiOperation(value = "获取基础信息", notes = "获取基础信息")
    public Response<Objects> getBaseInfo(@RequestParam Long customerId) {
        return Response.success(reportService.getBaseInfo(customerId));
    }

    /**
     * The body must be a JSON array, not an object, since it binds to a JSONArray.
     */
    @RequestMapping(value = "/report/saveOrUpdateBaseInfo", method = RequestMethod.POST)
    @ApiOperation(value = "保存或修改基础信息", notes = "保存或修改基础信息")
    public Response<Objects> saveOrUpdateBaseInfo(@RequestBody JSONArray dto) {
        return Response.success(reportService.saveOrUpdateBaseInfo(dto));
    }

    /**
     * Needs both customerId and reportId, which go to the service together.
     */
    @RequestMapping(value = "/report/viewReport", method = RequestMethod.GET)
    @ApiOperation(value = "查看报告", notes = "查看报告")
    public Response<Objects> viewReport(@RequestParam Long customerId, @RequestParam Long reportId) {
        return Response.success(reportService.viewReport(customerId, reportId));
    }

    @RequestMapping(value = "/report/bindPdfUrl", method = RequestMethod.POST)
    @ApiOperation(value = "绑定PDF链接", notes = "绑定PDF链接")
    public Response<Objects> bindPdfUrl(@RequestBody JSONObject dto) {
        return Response.success(reportService.bindPdfUrl(dto));
    }

    public SalesCustomerReportController(final ICustomerReportService reportService) {
        this.reportService = reportService;
    }
}
