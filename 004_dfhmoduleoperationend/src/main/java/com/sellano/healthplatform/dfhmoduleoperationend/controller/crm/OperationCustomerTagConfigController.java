/*
 * Provides create, update, enable-toggle, lookup, paged list and dropdown endpoints for customer
 * tag configurations under /operation/crm/customerTagConfig. Each handler delegates to
 * OperationCustomerTagConfigService. The three write endpoints turn its boolean into success(true)
 * or an error Response, while the read endpoints wrap whatever the service returns.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.crm;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;
import com.sellano.healthplatform.dfhmoduleoperationend.service.crm.OperationCustomerTagConfigService;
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
@AllArgsConstructor
@RequestMapping("/operation/crm/customerTagConfig")
@Api(tags = "【运营端】客户标签配置")
public class OperationCustomerTagConfigController {

    /**
     * Injected through the Lombok-generated constructor, which takes this single final field.
     */
    private final OperationCustomerTagConfigService customerTagConfigService;


    /**
     * AddGroup constraints are checked on the body before the service runs. A false result becomes
     * an error Response with the message 插入失败.
     */
    @ApiOperation("创建标签配置")
    @PostMapping
    public Response<Boolean> insertCustomerTagConfig(@RequestBody @Validated(AddGroup.class) CustomerTagConfigDTO dto) {
        boolean flag = customerTagConfigService.insertCustomerTagConfig(dto);
        if (flag) {
            return Response.success(true);
        }
        return Response.error("插入失败");
    }


    /**
     * Takes the same DTO as create but checks it against EditGroup, so edit-time constraints apply
     * instead.
     */
    @ApiOperation("修改标签配置")
    @PutMapping
    public Response<Boolean> update(@RequestBody @Validated(EditGroup.class) CustomerTagConfigDTO dto) {
        boolean flag = customerTagConfigService.update(dto);
        if (flag) {
            return Response.success(true);
        }
        return Response.error("插入失败");
    }


    /**
     * Changes only the enabled state, using its own DTO. A false from the service yields an error
     * Response carrying the same 插入失败 message.
     */
    @ApiOperation("修改标签配置状态")
    @PutMapping("updateEnable")
    public Response<Boolean> updateEnable(@RequestBody @Validated(EditGroup.class) CustomerTagConfigUpEnableDTO dto) {
        boolean flag = customerTagConfigService.updateEnable(dto);
        if (flag) {
            return Response.success(true);
        }
        return Response.error("插入失败");
    }


    @ApiOperation("根据ID查询标签配置")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "标签配置ID", required = true, paramType = "path")
    })
    @GetMapping("{id}")
    public Response<CustomerTagConfigVO> getCustomerTagConfigById(@PathVariable("id") @NotNull(message = "id不能为空") Long id) {
        return Response.success(customerTagConfigService.getCustomerTagConfigById(id));
    }

    @ApiOperation("查询标签配置列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageIndex", value = "页码", required = true, paramType = "path"),
            @ApiImplicitParam(name = "pageSize", value = "每页数量", required = true, paramType = "path")
    })
    @GetMapping("findList")
    public Response<List<CustomerTagConfigVO>> findList(CustomerTagConfigDTO dto
            , @RequestParam(required = false, defaultValue = "1") int pageIndex
            , @RequestParam(required = false, defaultValue = "20") int pageSize) {

        return Response.success(customerTagConfigService.findList(dto, pageIndex, pageSize));
    }


    /**
     * Binds the same query-parameter DTO as findList but passes no paging values, so the service
     * alone decides how many entries are returned.
     */
    @ApiOperation("标签配置下拉列表")
    @GetMapping("select")
    public Response<List<CustomerTagConfigVO>> select(CustomerTagConfigDTO dto) {
        return Response.success(customerTagConfigService.findListByTagConfig(dto));
    }


}
