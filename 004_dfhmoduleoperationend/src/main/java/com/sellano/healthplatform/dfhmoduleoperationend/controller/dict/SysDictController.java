/*
 * Exposes the operation side's data dictionary over HTTP under /operation/dict, handing every
 * request straight to OperationCustomerSysDictService. The controller keeps no state and adds no
 * logic of its own beyond wrapping list and map results in Response.success.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.dict;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.dict.OperationCustomerSysDictService;
import com.sellano.healthplatform.dfhmoduleoperationend.vo.dict.SysDictListVo;
import com.sellano.healthplatform.dfhmoduleservice.dto.dict.SysDictDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@Api(tags = "【运营端】数据字典")
@RequestMapping("/operation/dict")
public class SysDictController {

    /**
     * Injected by field, so the service must exist as a Spring bean before any handler can run.
     */
    @Autowired
    private OperationCustomerSysDictService operationCustomerSysDictService;

    @ApiOperation("批量新增数据字段")
    @PostMapping(value = "/insertDict")
    public Response<Boolean> insertDict(@RequestBody SysDictDto sysDictDto) {
        // The service already builds the Response, so it is returned as is rather than wrapped
        // again.
        return operationCustomerSysDictService.insertDict(sysDictDto);
    }

    @ApiOperation("根据类型查询数据字段")
    @GetMapping(value = "/selectSysDictList")
    public Response<SysDictListVo> selectSysDictList(@RequestParam String type) {
        // The type string is required, so a request without it fails parameter binding before the
        // service is called.
        List<SysDictListVo> sysDictListVoList = operationCustomerSysDictService.selectSysDictList(type);
        // The whole list is passed to Response.success, whatever its size and including when it is
        // empty.
        return Response.success(sysDictListVoList);
    }

    /**
     * Loads several dictionary types in one call, where selectSysDictList loads a single one.
     */
    @ApiOperation("根据类型查询数据字段")
    @PostMapping(value = "/batchSysDictList")
    public Response batchSysDictList(@RequestParam List<String> typeList) {
        // Spring binds typeList from repeated typeList parameters or from one comma-separated
        // value, so typeList=a&typeList=b and typeList=a,b both give two entries.
        Map<String, List<SysDictListVo>> dictsByType = operationCustomerSysDictService.batchSysDictList(typeList);
        // The map goes back unchanged, keyed by whatever the service uses for each type.
        return Response.success(dictsByType);
    }
}
