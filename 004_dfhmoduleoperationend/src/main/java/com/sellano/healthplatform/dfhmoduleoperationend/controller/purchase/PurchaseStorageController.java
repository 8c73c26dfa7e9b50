/*
 * Purchase-inbound (采购入库) endpoints under /operation/purchase to create, update, view, delete and
 * list storage records and to look up goods available for purchase. Create, update and delete
 * return the service's own Response unchanged. Goods lookup, detail and list wrap the service's
 * plain result in Response.success. Records are addressed by a String viewId, and the list
 * endpoint unpacks its search DTO into eight positional service arguments.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.purchase;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.purchase.PurchaseStorageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.purchase.PurchaseStorageSearchDto;
import com.sellano.healthplatform.dfhmoduleservice.service.purchase.OperationEndPurchaseStorageService;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.purchase.ProcureGoodsVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.purchase.PurchaseStorageListVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.purchase.PurchaseStorageVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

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
@Api(tags = "【运营端】采购入库")
@RequestMapping("/operation/purchase")
public class PurchaseStorageController {

    /**
     * Field-injected service that holds all purchase storage logic; the controller itself keeps no
     * state.
     */
    @Autowired
    private OperationEndPurchaseStorageService operationEndPurchaseStorageService;

    /**
     * 新增入库单
     * @param purchaseStorageDto
     * @return
     */
    @ApiOperation("新增采购入库单")
    @PostMapping("/insertPurchaseStorage")
    public Response<Boolean> insertPurchaseStorage(@RequestBody PurchaseStorageDto purchaseStorageDto) {
        // The service decides success or failure and builds the Response, so validation errors
        // come from the service, not from this layer.
        return operationEndPurchaseStorageService.insertPurchaseStorage(purchaseStorageDto);
    }

    /**
     * 查询采购商品
     */
    @GetMapping("/goodsPage")
    @ApiOperation("查询采购商品")
    public Response goodsPage(@RequestParam(required = false) String name,
                                            @RequestParam(required = false) String brandIdList,
                                            @RequestParam String organizationId,
                                            @RequestParam String type) {
        // name and brandIdList are optional and arrive as null when omitted; organizationId and
        // type are required, so Spring rejects a request missing either. brandIdList is passed on
        // as one unsplit String. The result is a full List, not a page.
        List<ProcureGoodsVo> page = operationEndPurchaseStorageService.goodsPage(name, brandIdList, organizationId, type);
        return Response.success(page);
    }

    /**
     * 修改入库单
     * @param purchaseStorageDto
     * @return
     */
    @ApiOperation("修改采购入库单")
    @PostMapping("/updatePurchaseStorage")
    public Response<Boolean> updatePurchaseStorage(@RequestBody PurchaseStorageDto purchaseStorageDto) {
        // Same shape as insert: the service receives the whole DTO and returns the finished
        // Response.
        return operationEndPurchaseStorageService.updatePurchaseStorage(purchaseStorageDto);
    }

    /**
     * 查看采购单的详情
     */
    @ApiOperation("查看采购单的详情")
    @GetMapping("/getPurchaseStorageById")
    public Response<PurchaseStorageVo> getPurchaseStorageById(@RequestParam String viewId) {
        // A required viewId is passed to the service; whatever it returns, null included, is
        // wrapped as a success.
        PurchaseStorageVo purchaseStorageVo = operationEndPurchaseStorageService.getPurchaseStorageById(viewId);
        return Response.success(purchaseStorageVo);
    }

    /**
     * 删除采购单
     */
    @ApiOperation("删除采购单")
    @GetMapping("/deletePurchaseStorageById")
    public Response<Boolean> deletePurchaseStorageById(@RequestParam String viewId) {
        // Deletion is exposed as a GET with a required viewId; the service's Response, including
        // any failure it reports, goes back unchanged.
        return operationEndPurchaseStorageService.deletePurchaseStorageById(viewId);
    }

    /**
     * 查看采购单的列表
     */
    @ApiOperation("查看采购单的列表")
    @PostMapping("/findPurchaseStorageList")
    public Response<Page<PurchaseStorageListVo>> findPurchaseStorageList(@RequestBody PurchaseStorageSearchDto purchaseStorageSearchDto) {
        // The service takes organizationId, startTime, supplierId, staffId, pageIndex, pageSize,
        // endTime and storageCode in that order. endTime sits after the paging values rather than
        // beside startTime, so this call must be updated if that signature changes. Paging values
        // are not null-checked here.
        Page<PurchaseStorageListVo> list = operationEndPurchaseStorageService.findPurchaseStorageList(purchaseStorageSearchDto.getOrganizationId(),
                                                                                                                 purchaseStorageSearchDto.getStartTime(),
                                                                                                                 purchaseStorageSearchDto.getSupplierId(),
                                                                                                                 purchaseStorageSearchDto.getStaffId(),
                                                                                                                 purchaseStorageSearchDto.getPageIndex(),
                                                                                                                 purchaseStorageSearchDto.getPageSize(),
                                                                                                                 purchaseStorageSearchDto.getEndTime(),
                                                                                                                 purchaseStorageSearchDto.getStorageCode());
        // The page from the service is wrapped as a success with its contents unchanged.
        return Response.success(list);
    }


}
