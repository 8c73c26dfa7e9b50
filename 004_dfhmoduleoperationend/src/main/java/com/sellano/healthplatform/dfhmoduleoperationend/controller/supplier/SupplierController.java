/*
 * Provides the operations-side supplier endpoints under /operation/supplier, all backed by
 * OperationEndSupplierService. Insert, delete, relation check, update and status change return the
 * service's Response unchanged, so that service decides success and error content. The detail and
 * list handlers instead receive plain data and wrap it with Response.success. Suppliers are
 * addressed by a String viewId rather than a numeric id, and the unpaged lists are scoped by an
 * organizationId string.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.supplier;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.supplier.SupplierDto;
import com.sellano.healthplatform.dfhmoduleservice.dao.supplier.SupplierSearchListDto;
import com.sellano.healthplatform.dfhmoduleservice.service.supplier.OperationEndSupplierService;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.supplier.SupplierVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/*
 * @description: 供应商表 前端控制器
 */
@Validated
@RestController
@Api(tags = "【运营端】供应商管理")
@RequestMapping("/operation/supplier")
public class SupplierController {
    /**
     * Spring injects this field by type, and the controller holds no other state.
     */
    @Autowired
    private OperationEndSupplierService operationEndSupplierService;

    @ApiOperation("新增供应商")
    @PostMapping("/insertSupplier")
    public Response<Boolean> insertSupplier(@RequestBody @Valid SupplierDto supplierDto){
        return operationEndSupplierService.insertSupplier(supplierDto);
    }

    @ApiOperation("删除供应商")
    @GetMapping("/deleteSupplierById")
    public Response<Boolean> deleteSupplierById(@RequestParam String viewId){
        return operationEndSupplierService.deleteSupplierById(viewId);
    }

    @ApiOperation("查询供应商是否关联出入库单据")
    @GetMapping("/isSupplierRel")
    public Response<Boolean> isSupplierRel(@RequestParam String viewId){
        // This asks the service whether the supplier is linked to inbound or outbound stock
        // documents. The answer is the service's own Response, passed through as is.
        return operationEndSupplierService.isSupplierRel(viewId);
    }

    @ApiOperation("修改供应商信息")
    @PostMapping("/updateSupplier")
    public Response<Boolean> updateSuplier(@RequestBody SupplierDto supplierDto){
        return operationEndSupplierService.updateSupplier(supplierDto);
    }

    @ApiOperation(value = "修改供应商的状态" )
    @GetMapping("/updateStatus")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "status",value = "是否启用 1 是 2 否"),
    })
    public Response<Boolean> updateStatus(@RequestParam String viewId, @RequestParam Integer status) {
        // The viewId and status are both required query parameters and are forwarded without
        // checks here. The meaning of each status value comes only from the annotation above.
        return operationEndSupplierService.updateStatus(viewId, status);
    }

    @ApiOperation("查看供应商的详情")
    @GetMapping("/getSupplierById")
    public Response<SupplierDto> getSupplierById(@RequestParam String viewId){
        SupplierDto eventVo = operationEndSupplierService.getSupplierById(viewId);
        return Response.success(eventVo);
    }

    @ApiOperation("查看供应商的列表")
    @PostMapping("/findSupplierList")
    public Response<Page<SupplierVo>> findSupplierListPage(@RequestBody @Valid SupplierSearchListDto supplierSearchListDto){
        Page<SupplierVo> list = operationEndSupplierService.findSupplierListPage(supplierSearchListDto);
        return Response.success(list);
    }

    @ApiOperation("查看所有供应商的列表 不限制状态--不带分页")
    @GetMapping("/findSupplier")
    public Response<SupplierVo> findSupplier(@RequestParam String organizationId){
        // The organizationId stays a String all the way to the service, and the result is not
        // paged.
        List<SupplierVo> list = operationEndSupplierService.findSupplier(organizationId);
        return Response.success(list);
    }

    @ApiOperation("查看所有启用供应商的列表 不限制状态--不带分页")
    @GetMapping("/findEnableSupplier")
    public Response<SupplierVo> findEnableSupplier(@RequestParam String organizationId){
        // This differs from findSupplier only in the service method it calls. Both take the
        // organization id as a required String parameter.
        List<SupplierVo> list = operationEndSupplierService.findEnableSupplier(organizationId);
        return Response.success(list);
    }

}
