/*
 * Routes the doctor-side health-program requests under /doctor/program. Lookup endpoints return
 * customer info, physiotherapy items, the program-type dictionary and norm details. Lifecycle
 * endpoints generate a preview, save a draft, validate, submit, bind a PDF link and list programs.
 * Every method passes its input unchanged to IHeathProgramService and wraps the returned Object in
 * Response.success. POST bodies arrive as untyped fastjson JSONObjects, so field names, required
 * keys and any order between these calls are enforced only in the service.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.health;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHeathProgramService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "【医生端】健康方案")
@RequestMapping("/doctor/program")
public class DoctorHealthProgramController {

    private static final Logger log = LoggerFactory.getLogger(DoctorHealthProgramController.class);


    /**
     * Field-injected by Spring and used by every endpoint in this class.
     */
    @Autowired
    private IHeathProgramService heathProgramService;

    @ApiOperation(value = "获取客户信息", notes = "获取客户信息")
    @GetMapping("findCustomerInfo")
    public Response<Object> findCustomerInfo(@RequestParam(value = "name", required = false) String name) {
        return Response.success(heathProgramService.findCustomerInfo(name));
    }

    @ApiOperation(value = "查询中医理疗项目", notes = "查询中医理疗项目")
    @GetMapping("findPhysiotherapyList")
    public Response<Object> findPhysiotherapyList() {
        return Response.success(heathProgramService.findPhysiotherapyList());
    }

    @ApiOperation(value = "预览方案", notes = "预览方案")
    @GetMapping("previewProgram")
    public Response<Object> previewProgram(@RequestParam(value = "evaluationCode", required = true) String evaluationCode) {
        return Response.success(heathProgramService.previewProgram(evaluationCode));
    }

    @ApiOperation(value = "根据方案类型查询指标详细信息", notes = "根据方案类型查询指标详细信息")
    @GetMapping("findNormInfoByType")
    public Response<Object> findNormInfoByType(@RequestParam(value = "type", required = true) Long type,
                                               @RequestParam(value = "customerId", required = true) Long customerId) {
        return Response.success(heathProgramService.findNormInfoByType(type, customerId));
    }

    @ApiOperation(value = "查询方案类型字典", notes = "查询方案类型字典")
    @GetMapping("findProgramType")
    public Response<Object> findProgramType() {
        return Response.success(heathProgramService.findProgramType());
    }

    @ApiOperation(value = "生成方案 - 返回预览数据", notes = "生成方案 - 返回预览数据")
    @PostMapping("generateProgram")
    public Response<Object> generateProgram(@RequestBody JSONObject jsonObject) {
        return Response.success(heathProgramService.generateProgram(jsonObject));
    }

    @ApiOperation(value = "保存或者修改指标-返回状态", notes = "保存或者修改指标-返回状态")
    @PostMapping("saveOrUpdateNorm")
    public Response<Object> saveOrUpdateNorm(@RequestBody JSONObject jsonObject) {
        // The service decides between insert and update from the body's contents, and its returned
        // status is wrapped unchanged.
        return Response.success(heathProgramService.saveOrUpdateNorm(jsonObject));
    }

    @ApiOperation(value = "暂存方案", notes = "暂存方案")
    @PostMapping("saveProgram")
    public Response<Object> saveProgram(@RequestBody JSONObject jsonObject) {
        // Receives the same kind of body as submitProgram; the difference between a draft save and
        // a submission exists only in the service.
        return Response.success(heathProgramService.saveProgram(jsonObject));
    }

    @ApiOperation(value = "提交方案", notes = "提交方案")
    @PostMapping("submitProgram")
    public Response<Object> submitProgram(@RequestBody JSONObject jsonObject) {
        return Response.success(heathProgramService.submitProgram(jsonObject));
    }

    @ApiOperation(value = "查询方案列表", notes = "查询方案列表")
    @PostMapping("findProgramList")
    public Response<Object> findProgramList(@RequestBody JSONObject jsonObject) {
        // Uses POST so that query criteria travel in the JSON body rather than as request
        // parameters.
        return Response.success(heathProgramService.findProgramList(jsonObject));
    }

    @ApiOperation(value = "绑定PDF链接", notes = "绑定PDF链接")
    @PostMapping("bindPdfUrl")
    public Response<Object> bindPdfUrl(@RequestBody JSONObject jsonObject) {
        return Response.success(heathProgramService.bindPdfUrl(jsonObject));
    }


    @ApiOperation(value = "查询历史方案列表", notes = "查询历史方案列表")
    @PostMapping("findHistoryProgramList")
    public Response<Object> findHistoryProgramList(@RequestBody JSONObject jsonObject) {
        // Historical listing also takes its criteria from the JSON body, which passes unchanged to
        // the service.
        return Response.success(heathProgramService.findHistoryProgramList(jsonObject));
    }

    @ApiOperation(value = "通过客户id查询方案列表", notes = "通过客户id查询方案列表")
    @PostMapping("findProgramByCustomerId")
    public Response<Object> findProgramByCustomerId(@RequestBody JSONObject jsonObject) {
        return Response.success(heathProgramService.findProgramByCustomerId(jsonObject));
    }

    @ApiOperation(value = "验证方案必填项", notes = "验证方案必填项")
    @PostMapping("vaildSubmit")
    public Response<Object> vaildSubmit(@RequestBody JSONObject jsonObject) {
        return Response.success(heathProgramService.vaildSubmit(jsonObject));
    }


}
