/*
 * Serves dictionary entries to the user side, either for one type by GET or for several types at
 * once by POST. It returns whatever lists the dictionary service builds.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.dict;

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
 * <p>
 * 系统字典表 前端控制器
 * </p>
 *
 */
@Validated
@RestController
@Api(tags = "【用户端】数据字典")
@RequestMapping("/user/dict")
public class UserSysDictController {

    @Resource
    private SysDictService sysDictService;

    @ApiOperation(value = "根据类型查询数据字段")
    @GetMapping("/selectSysDictList")
    public Response<SysDictListVo> selectSysDictList(@RequestParam String type){
        // type is a required query parameter, and the list the service returns for it is wrapped
        // directly in the success response.
        List<SysDictListVo> sysDictListVoList = sysDictService.selectSysDictList(type);
        return Response.success(sysDictListVoList);
    }

    @ApiOperation(value = "根据类型查询数据字段")
    @PostMapping("/batchSysDictList")
    public Response batchSysDictList(@RequestParam List<String> typeList){
         // typeList is bound from request parameters, not from the body, so it can be sent as
         // repeated typeList values or as one comma-separated value. The service groups the
         // entries into a map keyed by type.
         Map<String, List<SysDictListVo>> dictsByType = sysDictService.batchSysDictListMapByTypeList(typeList);
        return Response.success(dictsByType);
    }

}
