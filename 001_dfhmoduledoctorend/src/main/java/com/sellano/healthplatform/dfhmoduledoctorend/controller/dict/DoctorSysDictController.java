/*
 * Serves doctor-side lookups of data dictionary entries from SysDictService, either for one
 * dictionary type or for several types in one request.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.dict;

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
 * 【医生端】数据字典
 */
@Validated
@RestController
@Api(tags = "【医生端】数据字典")
@RequestMapping("/doctor/dict")
public class DoctorSysDictController {

    @Resource
    private SysDictService sysDictService;

    /**
     * 根据类型 查询数据字段
     */
    @ApiOperation("根据类型查询数据字段")
    @GetMapping("/selectSysDictList")
    public Response<SysDictListVo> selectSysDictList(@RequestParam String type) {
        // By default type is a required request parameter, so Spring rejects a request that lacks
        // it before the service is called.
        List<SysDictListVo> sysDictListVoList = sysDictService.selectSysDictList(type);
        return Response.success(sysDictListVoList);
    }

    /**
     * 根据类型集合 获取数据字典信息
     */
    @ApiOperation("根据类型查询数据字段")
    @PostMapping("/batchSysDictList")
    public Response batchSysDictList(@RequestParam List<String> typeList) {
        // Spring binds typeList either from repeated typeList parameters or from one
        // comma-separated value. The service returns the entries grouped in a map whose String
        // keys are the dictionary types.
        Map<String, List<SysDictListVo>> dictsByType = sysDictService.batchSysDictListMapByTypeList(typeList);
        return Response.success(dictsByType);
    }
}
