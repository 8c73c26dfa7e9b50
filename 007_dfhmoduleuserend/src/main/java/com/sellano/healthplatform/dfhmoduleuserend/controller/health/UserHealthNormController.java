/*
 * Serves the client-side health record endpoints under /user/healthNorm: indicator lists by
 * second-level code, saving records as a typed list or a raw JSON object, paged history, and
 * importing indicator configuration. Each handler forwards to UserHealthNormService and wraps the
 * return value with Response.success, holding no state besides that final service reference, which
 * is set once through the constructor.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.health;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.HealthNormRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthNormCodeVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthNormRecordVO;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.health.UserHealthNormService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 健康指标配置表(HealthNorm)表控制层
 *
 */
@RestController
@Api(tags = "【客户端】健康记录")
@RequestMapping("/user/healthNorm")
public class UserHealthNormController {
    /**
     * 注入健康记录服务对象
     */
    private final UserHealthNormService userHealthNormService;

    /**
     * 通过二级指标编码查询指标列表
     *
     * @param secondNormCode
     * @return
     */
    @ApiOperation(value = "通过二级指标编码查询指标列表", notes = "通过二级指标编码查询指标列表")
    @GetMapping("/findNormList")
    @ApiImplicitParams({
            // The Swagger list names only secondNormCode, although the method also binds
            // customerId.
            @ApiImplicitParam(name = "secondNormCode", value = "二级指标编码", dataType = "String"),
    })
    public Response<List<HealthNormRecordVO>> findNormList(Long customerId, String secondNormCode) {
        // Neither argument carries @RequestParam, so Spring binds them by name from the query
        // string as optional; a missing one arrives as null and is passed on unchanged.
        return Response.success(this.userHealthNormService.findNormList(customerId, secondNormCode));
    }

    /**
     * 保存健康记录
     *
     * @param args
     * @return
     */
    @ApiOperation(value = "保存健康记录", notes = "保存健康记录")
    @PostMapping("/insertHealthNormRecord")
    @ApiImplicitParams({
            // This entry only labels the request body for Swagger; binding is done by @RequestBody
            // below.
            @ApiImplicitParam(name = "args", value = "健康指标记录列表")
    })
    public Response<Boolean> insertHealthNormRecord(@RequestBody List<HealthNormRecordDTO> args) {
        // The whole list is handed over in one call, so an empty list reaches the service as is.
        return Response.success(this.userHealthNormService.insertHealthNormRecord(args));
    }

    /**
     * 查询历史健康指标记录列表
     *
     * @param args
     * @return
     */
    @ApiOperation(value = "查询历史健康指标记录列表", notes = "查询历史健康指标记录列表")
    @PostMapping("/findHistoryHealthNormRecordList")
    public Response<Page<HealthNormRecordVO>> findHistoryHealthNormRecordList(@RequestBody HealthNormRecordDTO args) {
        // One DTO type serves as both filter and page request, and the result is a MyBatis-Plus
        // Page carrying the matching records and the paging figures the service fills in.
        return Response.success(this.userHealthNormService.findHistoryHealthNormRecordList(args));
    }

    /**
     * 通过二级指标编码查询健康指标编码列表（包含配置信息）
     *
     * @param secondNormCode
     * @return
     */
    @ApiOperation(value = "通过二级指标编码查询健康指标编码列表（包含配置信息）", notes = "通过二级指标编码查询健康指标编码列表（包含配置信息）")
    @GetMapping("/findNormCodeListBySecondCode")
    public Response<List<HealthNormCodeVO>> findNormCodeListBySecondCode(String secondNormCode) {
        // secondNormCode is unannotated, so it is optional and becomes null when absent.
        return Response.success(this.userHealthNormService.findNormCodeListBySecondCode(secondNormCode));
    }

    /**
     * 保存健康记录
     *
     * @param data
     * @return
     */
    @ApiOperation(value = "保存健康记录", notes = "保存健康记录")
    @PostMapping("/insertRecord")
    public Response<Boolean> insertRecord(@RequestBody JSONObject data) {
        // The raw JSONObject reaches the service without any schema check, so its expected keys
        // are defined only there.
        return Response.success(this.userHealthNormService.insertRecord(data));
    }

    /**
     * 导入normConfig(单位等信息手动添加)
     *
     * @return
     */
    @ApiOperation(value = "导入normConfig(单位等信息手动添加)", notes = "导入normConfig")
    @GetMapping("/importNormConfig")
    public Response<Boolean> importNormConfig() {
        // A plain GET with no parameters starts the import, and the boolean result is returned as
        // the service reports it.
        return Response.success(this.userHealthNormService.importNormConfig());
    }

    public UserHealthNormController(final UserHealthNormService userHealthNormService) {
        this.userHealthNormService = userHealthNormService;
    }
}
