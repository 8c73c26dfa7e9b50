/*
 * Provides create, update, enable-state change, lookup by id, paged search and a dropdown list for
 * customer tag configurations under /sales/crm/customerTagConfig. Create and the two updates
 * validate the body against the AddGroup or EditGroup validation group, then turn the service's
 * boolean into Response.success or Response.error. Reads pass the service result straight into
 * Response.success. Search and dropdown bind their filter DTO from query parameters rather than
 * from a JSON body.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesCustomerTagConfigService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagConfigDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagConfigUpEnableDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagConfigVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【销售端】客户标签配置
 */
@Validated
@RestController
@RequestMapping("/sales/crm/customerTagConfig")
@Api(tags = "【销售端】客户标签配置")
@SuppressWarnings("all")
public class SalesCustomerTagConfigController {

    /**
     * Injected through the constructor and shared by all endpoints.
     */
    private final SalesCustomerTagConfigService customerTagConfigService;

    /**
     * Only constraints assigned to AddGroup are checked on create.
     */
    @PostMapping
    @ApiOperation("创建标签配置")
    public Response<Boolean> insertCustomerTagConfig(@RequestBody @Validated(AddGroup.class) CustomerTagConfigDTO dto) {
        boolean flag = customerTagConfigService.insertCustomerTagConfig(dto);
        // A false result from the service becomes an error response with the message 插入失败 and no
        // further detail.
        return flag ? Response.success() : Response.error("插入失败");
    }

    /**
     * Validated against EditGroup rather than AddGroup; a false result yields the same 插入失败
     * message as create.
     */
    @PutMapping
    @ApiOperation("修改标签配置")
    public Response<Boolean> update(@RequestBody @Validated(EditGroup.class) CustomerTagConfigDTO dto) {
        boolean flag = customerTagConfigService.update(dto);
        return flag ? Response.success() : Response.error("插入失败");
    }

    /**
     * Uses its own DTO for the enable-state change, which is also checked against EditGroup.
     */
    @PutMapping("updateEnable")
    @ApiOperation("修改标签配置状态")
    public Response<Boolean> updateEnable(@RequestBody @Validated(EditGroup.class) CustomerTagConfigUpEnableDTO dto) {
        boolean flag = customerTagConfigService.updateEnable(dto);
        return flag ? Response.success() : Response.error("插入失败");
    }

    @GetMapping("{id}")
    @ApiOperation("根据ID查询标签配置")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "id",value = "标签配置ID",required = true,paramType = "path")
    )
    public Response<CustomerTagConfigVO> getCustomerTagConfigById(@PathVariable("id") @NotNull(message = "id不能为空") Long  id) {
        return Response.success(customerTagConfigService.getCustomerTagConfigById(id));
    }

    /**
     * pageIndex and pageSize are optional query parameters defaulting to 1 and 20, so a request
     * with no paging parameters asks the service for page 1 with 20 rows, and the DTO fields act
     * as filters.
     */
    @GetMapping("findList")
    @ApiOperation("查询标签配置列表")
    @ApiImplicitParams(
            {
                    @ApiImplicitParam(name = "pageIndex",value = "页码",required = true,paramType = "path"),
                    @ApiImplicitParam(name = "pageSize",value = "每页数量",required = true,paramType = "path")
            }
    )
    public Response<Page<CustomerTagConfigVO>> findList(CustomerTagConfigDTO dto,@RequestParam(required = false, defaultValue = "1") int pageIndex,
                                                       @RequestParam(required = false, defaultValue = "20") int pageSize) {
        return Response.success(customerTagConfigService.findList(dto,pageIndex,pageSize));
    }

    /**
     * Binds the DTO from query parameters the same way as findList, but returns the full matching
     * list without paging.
     */
    @GetMapping("select")
    @ApiOperation("标签配置下拉列表")
    public Response<List<CustomerTagConfigVO>> select(CustomerTagConfigDTO dto) {
        return Response.success(customerTagConfigService.findListByTagConfig(dto));
    }


    /**
     * This is the only constructor, so Spring uses it for injection.
     */
    public SalesCustomerTagConfigController(final SalesCustomerTagConfigService customerTagConfigService) {
        this.customerTagConfigService = customerTagConfigService;
    }
}
