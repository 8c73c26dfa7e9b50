/*
 * Exposes the client-side health program endpoints under /user/program as thin adapters over the
 * health program service. Each handler takes its query parameters or raw JSON body and passes them
 * unchanged to one service method, then wraps whatever comes back in a success Response. The
 * controller holds no state of its own. Validation, the meaning of the JSON keys and the steps
 * from generating a preview to staging and then submitting a program all live in the service.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.health;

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

/**
 * 方案
 */
@RestController
@Api(tags = "【客户端】健康方案")
@RequestMapping("/user/program")
public class UserHealthProgramController {

    private final static Logger log = LoggerFactory.getLogger(UserHealthProgramController.class);

    /**
     * Field-injected service that every endpoint here delegates to. It is the only collaborator
     * the handlers use.
     */
    @Autowired
    private IHeathProgramService heathProgramService;

    @ApiOperation(value = "获取客户信息",notes = "获取客户信息")
    @GetMapping("findCustomerInfo")
    public Response<Object>findCustomerInfo(@RequestParam(value = "name",required = true)String name){
        // The name is required, so Spring rejects a request without it before this method runs,
        // and the service receives it as sent.
        return Response.success(heathProgramService.findCustomerInfo(name));
    }

    @ApiOperation(value = "根据方案类型查询指标详细信息",notes = "根据方案类型查询指标详细信息")
    @GetMapping("findNormInfoByType")
    public Response<Object>findNormInfoByType(@RequestParam(value = "type",required = true)Long type,
                                              @RequestParam(value = "customerId",required = true)Long customerId){

        // Both type and customerId are required and must convert to Long. A non-numeric value
        // fails at binding, before the service is called.
        return Response.success(heathProgramService.findNormInfoByType(type,customerId));
    }

    @ApiOperation(value = "查询方案类型字典",notes = "查询方案类型字典")
    @GetMapping("findProgramType")
    public Response<Object>findProgramType(){

        // Takes no input and returns the program type dictionary straight from the service.
        return Response.success(heathProgramService.findProgramType());
    }

    @ApiOperation(value = "生成方案 - 返回预览数据",notes = "生成方案 - 返回预览数据")
    @PostMapping("generateProgram")
    public Response<Object>generateProgram(@RequestBody JSONObject jsonObject){

        // The body is handed over as an untyped JSONObject, so the service alone decides which
        // keys are read. This call returns preview data, unlike the save and submit calls below.
        return Response.success(heathProgramService.generateProgram(jsonObject));
    }

    @ApiOperation(value = "保存或者修改指标-返回状态",notes = "保存或者修改指标-返回状态")
    @PostMapping("saveOrUpdateNorm")
    public Response<Object>saveOrUpdateNorm(@RequestBody JSONObject jsonObject){

        // The service decides whether this is an insert or an update. The controller returns its
        // status result unchanged.
        return Response.success(heathProgramService.saveOrUpdateNorm(jsonObject));
    }

    @ApiOperation(value = "暂存方案",notes = "暂存方案")
    @PostMapping("saveProgram")
    public Response<Object>saveProgram(@RequestBody JSONObject jsonObject){

        // Stages a program as a draft. It is a separate endpoint from submitProgram, and the
        // difference between the two is defined in the service.
        return Response.success(heathProgramService.saveProgram(jsonObject));
    }

    @ApiOperation(value = "提交方案",notes = "提交方案")
    @PostMapping("submitProgram")
    public Response<Object>submitProgram(@RequestBody JSONObject jsonObject){

        // Submits a program. The body is passed as-is, and any failure from the service propagates
        // instead of being turned into a success response.
        return Response.success(heathProgramService.submitProgram(jsonObject));
    }

    @ApiOperation(value = "查询历史方案列表",notes = "查询历史方案列表")
    @PostMapping("findHistoryProgramList")
    public Response<Object>findHistoryProgramList(@RequestBody JSONObject jsonObject){

        // A POST with a JSON body, so any filter or paging keys are read by the service, not bound
        // here.
        return Response.success(heathProgramService.findHistoryProgramList(jsonObject));
    }

    @ApiOperation(value = "首页-管理目标",notes = "首页-管理目标")
    @PostMapping("findCustomerProgramInfo")
    public Response<Object>findCustomerProgramInfo(@RequestBody JSONObject jsonObject){

        // Serves the home page management goal data from the customer's program information.
        return Response.success(heathProgramService.findCustomerProgramInfo(jsonObject));
    }

}
