/*
 * Operations-side inventory endpoints that unpack HTTP input and delegate listing,
 * warning-threshold changes and stock edits to OperationEndInventoryService.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.inventory;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.inventory.InventoryDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.inventory.InventoryListSearchDto;
import com.sellano.healthplatform.dfhmoduleservice.service.inventory.OperationEndInventoryService;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.inventory.InventoryVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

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
@Api(tags = "【运营端】库存管理")
@RequestMapping("/operation/inventory")
public class InventoryController {

    @Autowired
    private OperationEndInventoryService operationEndInventoryService;

    /**
     * 查看库存
     *
     * @param inventoryListSearchDto
     * @return
     */
    @ApiOperation("查看库存列表")
    @PostMapping("/findInventoryList")
    public Response<Page<InventoryVo>> findInventoryList(@RequestBody InventoryListSearchDto inventoryListSearchDto) {
        // The six DTO fields are passed by position, so their order must match the service
        // signature: page index, page size, organization, zero flag, type, name.
        Page<InventoryVo> list = operationEndInventoryService.findInventoryList(
                inventoryListSearchDto.getPageIndex(),
                inventoryListSearchDto.getPageSize(),
                inventoryListSearchDto.getOrganizationId(),
                inventoryListSearchDto.getZeroFlag(),
                inventoryListSearchDto.getType(),
                inventoryListSearchDto.getName()
        );
        // Wraps the MyBatis-Plus page, so the client receives the records together with the paging
        // totals.
        return Response.success(list);
    }

    /**
     * 修改预警值
     *
     * @param goodsId
     * @param maxNum
     * @param minNum
     * @param organizationId
     * @return
     */
    @ApiOperation("修改预警值")
    @GetMapping("/updateForewarnNum")
    public Response<Boolean> updateForewarnNum(@RequestParam String goodsId, @RequestParam int maxNum, @RequestParam int minNum, @RequestParam String organizationId) {
        // The service result is not read, so the endpoint reports true whenever no exception is
        // thrown.
        operationEndInventoryService.updateForewarnNum(goodsId, maxNum, minNum, organizationId);
        return Response.success(true);
    }


    /**
     * 修改库存
     *
     * @param inventoryDto
     * @return
     */
    @ApiOperation("修改库存")
    @PostMapping("/updateInventory")
    public Response<Boolean> updateInventory(@RequestBody InventoryDto inventoryDto) {
        // The service builds the Response itself and it is returned unchanged.
        return operationEndInventoryService.updateInventory(inventoryDto);
    }
}
