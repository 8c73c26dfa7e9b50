/*
 * Exposes the data dictionary to the sales side. Callers ask for dictionary entries by type,
 * either one type at a time or several at once, and each handler forwards the request to
 * SysDictService and wraps the result in Response.success.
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
 * @Description 数据字典接口
 */
@Validated
@RestController
@Api(tags = "【销售端】数据字典")
@RequestMapping(value = "/sales/dict")
public class SalesSysDictController {

    @Resource
    private SysDictService sysDictService;

    @ApiOperation(value = "根据类型查询数据字段")
    @GetMapping(value = "/selectSysDictList")
    public Response<SysDictListVo> selectSysDictList(@RequestParam String type) {
        // type is a required query parameter, and Spring rejects a request without it with a 400
        // before the service is called.
        List<SysDictListVo> sysDictListVos = sysDictService.selectSysDictList(type);
        return Response.success(sysDictListVos);
    }

    @ApiOperation(value = "根据类型查询数据字段")
    @PostMapping("/batchSysDictList")
    public Response batchSysDictList(@RequestParam List<String> typeList) {
        // The result is keyed by type, so the client looks up each requested type in the map.
        Map<String, List<SysDictListVo>> dictsByType = sysDictService.batchSysDictListMapByTypeList(typeList);

        return Response.success(dictsByType);
    }

}
