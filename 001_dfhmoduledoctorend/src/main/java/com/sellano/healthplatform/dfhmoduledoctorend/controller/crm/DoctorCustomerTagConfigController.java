/*
 * Manages customer tag configurations for the doctor side under /doctor/crm/customerTagConfig,
 * delegating all work to DoctorCustomerTagConfigService. Create, update and enable-state changes
 * validate their bodies with the AddGroup or EditGroup groups. They then turn the service's
 * boolean into success(true) or an error response. Reads return service VOs wrapped in a success
 * response, and the list endpoint adds paging with defaults of page 1 and 20 rows.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.crm;

import com.sellano.healthplatform.dfhmoduledoctorend.service.crm.DoctorCustomerTagConfigService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagConfigDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagConfigUpEnableDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagConfigVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping(value = "/doctor/crm/customerTagConfig")
@Api(tags = "【医生端】客户标签配置")
@AllArgsConstructor
public class DoctorCustomerTagConfigController {

    /**
     * Injected through the Lombok-generated constructor and reused by every endpoint.
     */
    private final DoctorCustomerTagConfigService customerTagConfigService;

    /**
     * 新增标签配置
     * @param dto  数据
     * @return     是否成功
     */
    @PostMapping
    @ApiOperation("创建标签配置")
    public Response<Boolean> insertCustomerTagConfig(@RequestBody @Validated(AddGroup.class) CustomerTagConfigDTO dto){
        // The DTO has already passed AddGroup validation, so a constraint violation stops the
        // request before this call.
        boolean flag = customerTagConfigService.insertCustomerTagConfig(dto);
        // Only a true result yields success; false falls through to an error response instead of
        // an exception.
        if (flag){
            return Response.success(true);
        }
        // A failed insert is reported as an error response carrying a message, not as a thrown
        // exception.
        return Response.error("插入失败");
    }

    /**
     * 修改标签配置
     * @param dto  数据
     * @return     是否成功
     */
    @PutMapping
    @ApiOperation("修改标签配置")
    public Response<Boolean> update(@RequestBody @Validated(EditGroup.class) CustomerTagConfigDTO dto){
        // Edits are validated with EditGroup, so only constraints assigned to that group must hold
        // here.
        boolean flag = customerTagConfigService.update(dto);
        if (flag){
            return Response.success(true);
        }
        return Response.error("插入失败");
    }



    /**
     * 修改标签配置状态
     * @param dto  数据
     * @return     是否成功
     */
    @PutMapping("updateEnable")
    @ApiOperation("修改标签配置状态")
    public Response<Boolean> updateEnable(@RequestBody @Validated(EditGroup.class) CustomerTagConfigUpEnableDTO dto){
        // Enable-state changes use a separate DTO but the same EditGroup validation and the same
        // boolean-to-response handling.
        boolean flag = customerTagConfigService.updateEnable(dto);
        if (flag){
            return Response.success(true);
        }
        return Response.error("插入失败");
    }


    /**
     * 根据ID查询标签配置
     * @param id   标签配置id
     * @return     标签配置
     */
    @GetMapping("{id}")
    @ApiOperation("根据ID查询标签配置")
    @ApiImplicitParams({
            // This entry only documents the parameter for the API docs; the @NotNull on the method
            // parameter is what validation enforces.
            @ApiImplicitParam(name = "id", value = "标签配置ID", required = true, paramType = "path")
    })
    public Response<CustomerTagConfigVO> getCustomerTagConfigById(@PathVariable("id") @NotNull(message = "id不能为空")Long id){
        // The VO is wrapped as returned by the service, with no check here for a missing record.
        return Response.success(customerTagConfigService.getCustomerTagConfigById(id));
    }



    /**
     * 查询标签列表
     * @return     标签配置集合
     */
    @GetMapping("findList")
    @ApiOperation("查询标签配置列表")
    @ApiImplicitParams({
            // Documents the paging parameters for the API docs; binding itself follows the
            // @RequestParam declarations below.
            @ApiImplicitParam(name = "pageIndex", value = "页码", required = true, paramType = "path"),
            @ApiImplicitParam(name = "pageSize", value = "每页数量", required = true, paramType = "path")
    })
    public Response<List<CustomerTagConfigVO>> findList(CustomerTagConfigDTO dto, @RequestParam(required = false, defaultValue = "1") int pageIndex, @RequestParam(required = false, defaultValue = "20") int pageSize){
        // The filter DTO binds from query parameters. Omitting paging gives pageIndex 1 and
        // pageSize 20, the first twenty matches.
        return Response.success(customerTagConfigService.findList(dto, pageIndex, pageSize));
    }




    /**
     * 标签配置下拉列表
     * @return     标签配置集合
     */
    @GetMapping("select")
    @ApiOperation("标签配置下拉列表")
    public Response<List<CustomerTagConfigVO>> select(CustomerTagConfigDTO dto){
        // Uses the same query-bound filter as findList but passes no paging values, calling the
        // dedicated dropdown query instead.
        return Response.success(customerTagConfigService.findListByTagConfig(dto));
    }



}
