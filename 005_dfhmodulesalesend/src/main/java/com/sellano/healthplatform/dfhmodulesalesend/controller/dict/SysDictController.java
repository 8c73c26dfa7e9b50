/*
 * Serves the sales-side data dictionary under /sales/dict. Each endpoint hands its lookup to
 * SysDictService and wraps the result with Response.success. A GET looks up one dictionary type
 * and returns that type's entries as a list. A POST takes several types at once and returns the
 * entries grouped in a map keyed by type.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.dict;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.dict.SysDictService;
import com.sellano.healthplatform.dfhmoduleservice.vo.dict.SysDictListVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 销售端-数据字典 controller
 */
@Validated
@RestController
@Api(tags = "【销售端】数据字典")
@RequestMapping("/sales/dict")
public class SysDictController {

    @Resource
    private SysDictService sysDictService;

    @ApiOperation("根据类型查询数据字段")
    @GetMapping("/selectSysDictList")
    public Response<SysDictListVo> selectSysDictList(@RequestParam String type) {
        // The service builds the list for the one requested type, and the controller passes it
        // through unchanged.
        List<SysDictListVo> sysDictListVos = sysDictService.selectSysDictList(type);
        return Response.success(sysDictListVos);
    }

    @ApiOperation("根据类型查询数据字段")
    @PostMapping("/batchSysDictList")
    public Response batchSysDictList(@RequestParam List<String> typeList) {
        Map<String, List<SysDictListVo>> dictsByType = sysDictService.batchSysDictListMapByTypeList(typeList);
        return Response.success(dictsByType);
    }
}
