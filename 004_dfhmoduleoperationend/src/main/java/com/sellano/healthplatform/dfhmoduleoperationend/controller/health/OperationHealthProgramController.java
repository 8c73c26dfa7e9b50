/*
 * Drives the operation side's health program work: finding a customer by name, reading the norms
 * and dictionary of program types, then generating a preview, saving or updating norms, saving a
 * draft, submitting, and listing a customer's programs. Each handler passes its input unchanged to
 * IHeathProgramService and wraps the result in Response.success. The POST endpoints take an
 * untyped JSONObject, so the keys they expect are defined only by the service. The controller
 * enforces no order between preview, draft and submission.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.health;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHeathProgramService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@Api(tags = "【运营端】健康方案")
@RequestMapping("/operation/program")
public class OperationHealthProgramController {


    /**
     * Field-injected and not final, so it is set by Spring after construction.
     */
    @Autowired
    private IHeathProgramService heathProgramService;

    /**
     * The customer is looked up by the required name string alone; matching rules belong to the
     * service.
     */
    @ApiOperation(value = "获取客户信息", notes = "获取客户信息")
    @GetMapping("findCustomerInfo")
    public Response<Object> findCustomerInfo(@RequestParam(value = "name", required = true) String name) {
        return Response.success(heathProgramService.findCustomerInfo(name));
    }


    /**
     * Both the program type and customerId are required Long values; the service decides which
     * norms a type covers.
     */
    @ApiOperation(value = "根据方案类型查询指标详细信息", notes = "根据方案类型查询指标详细信息")
    @GetMapping("findNormInfoByType")
    public Response<Object> findNormInfoByType(@RequestParam(value = "type", required = true) Long type,
                                               @RequestParam(value = "customerId", required = true) Long customerId) {
        return Response.success(heathProgramService.findNormInfoByType(type, customerId));
    }

    /**
     * Takes no parameters and returns the program type dictionary as the service provides it.
     */
    @ApiOperation(value = "查询方案类型字典", notes = "查询方案类型字典")
    @GetMapping("findProgramType")
    public Response<Object> findProgramType() {
        return Response.success(heathProgramService.findProgramType());
    }


    /**
     * The body is a free-form JSONObject forwarded as is; only a preview is returned.
     */
    @ApiOperation(value = "生成方案 - 返回预览数据", notes = "生成方案 - 返回预览数据")
    @PostMapping("generateProgram")
    public Response<Object> generateProgram(@RequestBody JSONObject jsonObject) {
        return Response.success(heathProgramService.generateProgram(jsonObject));
    }

    /**
     * Saving and updating share this endpoint, so the service must tell the two cases apart from
     * the JSON content.
     */
    @ApiOperation(value = "保存或者修改指标-返回状态", notes = "保存或者修改指标-返回状态")
    @PostMapping("saveOrUpdateNorm")
    public Response<Object> saveOrUpdateNorm(@RequestBody JSONObject jsonObject) {
        return Response.success(heathProgramService.saveOrUpdateNorm(jsonObject));
    }

    /**
     * Stores the program as a draft from the same free-form JSONObject form used by the other POST
     * endpoints.
     */
    @ApiOperation(value = "暂存方案", notes = "暂存方案")
    @PostMapping("saveProgram")
    public Response<Object> saveProgram(@RequestBody JSONObject jsonObject) {
        return Response.success(heathProgramService.saveProgram(jsonObject));
    }

    /**
     * Submission is a separate call from saveProgram; this controller does not check that a draft
     * was saved first.
     */
    @ApiOperation(value = "提交方案", notes = "提交方案")
    @PostMapping("submitProgram")
    public Response<Object> submitProgram(@RequestBody JSONObject jsonObject) {
        return Response.success(heathProgramService.submitProgram(jsonObject));
    }

    /**
     * Despite being a lookup, the customer id comes inside a POST body, so the service reads it
     * from the JSONObject.
     */
    @ApiOperation(value = "通过客户id查询方案列表", notes = "通过客户id查询方案列表")
    @PostMapping("findProgramByCustomerId")
    public Response<Object> findProgramByCustomerId(@RequestBody JSONObject jsonObject) {
        return Response.success(heathProgramService.findProgramByCustomerId(jsonObject));
    }

}
