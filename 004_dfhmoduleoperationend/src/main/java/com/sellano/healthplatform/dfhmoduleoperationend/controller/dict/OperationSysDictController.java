/*
 * Serves the operation console's data dictionary under /operation/dict: bulk insertion of entries,
 * and lookups of entries by one type or by several types at once. Insertion returns the service's
 * Response untouched, so the service decides between success and error. The two lookups receive
 * plain collections and wrap them with Response.success.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.dict;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.dict.OperationCustomerSysDictService;
import com.sellano.healthplatform.dfhmoduleservice.dto.dict.SysDictDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.dict.SysDictListVo;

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

/**
 * <p>
 * 数据字典 前端控制器
 * </p>
 *
 */
@Validated
@RestController
@Api(tags = "【运营端】数据字典")
@RequestMapping("/operation/dict")
public class OperationSysDictController {
    @Autowired
    private OperationCustomerSysDictService operationCustomerSysDictService;

    /**
     * 批量新增数据字段数据
     * @param sysDictDto
     * @return
     */
    @ApiOperation("批量新增数据字段")
    @PostMapping("/insertDict")
    public Response<Boolean> insertDict(@RequestBody SysDictDto sysDictDto) {
        // Passed straight through, so any error code and message come from the service rather than
        // from here.
        return operationCustomerSysDictService.insertDict(sysDictDto);
    }

    /**
     * 根据类型查询数据字段
     * @param type
     * @return
     */
    @ApiOperation("根据类型查询数据字段")
    @GetMapping("/selectSysDictList")
    public Response<SysDictListVo> selectSysDictList(@RequestParam String type) {
        // type is a required query parameter, so a request without it fails in parameter binding
        // before this line runs. Whatever list the service returns is wrapped as success.
        List<SysDictListVo> sysDictListVoList= operationCustomerSysDictService.selectSysDictList(type);
        return Response.success(sysDictListVoList);
    }

    /**
     * 根据类型批量查询数据字段
     * @param typeList
     * @return
     */
    @ApiOperation("根据类型查询数据字段")
    @PostMapping ("/batchSysDictList")
    public Response batchSysDictList(@RequestParam List<String> typeList) {
       // typeList is read from request parameters, not from the body, so clients send repeated or
       // comma-separated values, e.g. typeList=a&typeList=b or typeList=a,b. The result is a map
       // keyed by String whose values are entry lists.
       Map<String, List<SysDictListVo>> dictsByType= operationCustomerSysDictService.batchSysDictList(typeList);
       return Response.success(dictsByType);
    }
}
