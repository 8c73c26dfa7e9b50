package com.sellano.healthplatform.dfhmoduleservice.service.inventory;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.inventory.InventoryDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.inventory.InventoryVo;

/**
 * Operations-side inventory contract. Records are keyed by goods id and organization id. The
 * viewId arguments of delete and get are looked up as a goods id with no organization. Writes
 * report their outcome through a Response. Lookups of a missing record throw rather than return
 * null.
 */
public interface OperationEndInventoryService {

    /**
     * @description 新增库存
     * @param inventoryDto
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response<java.lang.Boolean>
     */
    Response<Boolean> insertInventory(InventoryDto inventoryDto);
    /**
     * @description 根据viewId删除库存
     * @param viewId
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response<java.lang.Boolean>
     */
    Response<Boolean> deleteInventoryById(String viewId);

    /**
     * @description 向已有的库存添加更新设置库存警戒值，如果库存不存在，则新增库存
     * @param inventoryDto
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response<java.lang.Boolean>
     */
    Response<Boolean> updateInventory(InventoryDto inventoryDto);

    /**
     * @description 根据viewId获取库存
     * @param viewId
     * @return com.sellano.healthplatform.dfhmoduleservice.vo.stock.inventory.InventoryVo
     */
    InventoryVo getInventoryById(String viewId);

    /**
     * @description 根据goodsId更新库存预警值
     * @param goodsId
     * @param maxNum
     * @param minNum
     * @return void
     */
    void updateForewarnNum(String goodsId, int maxNum, int minNum, String organizationId);

    /**
     * @description 库存的列表
     * @param pageIndex
     * @param pageSize
     * @param organizationId
     * @param zeroFlag  0：无  1：有
     * @param type   商品目录
     * @param name   商品名称
     * @return com.baomidou.mybatisplus.extension.plugins.pagination.Page<com.sellano.healthplatform.dfhmoduleservice.vo.stock.inventory.InventoryVo>
     */
    Page<InventoryVo> findInventoryList(Integer pageIndex, Integer pageSize, String organizationId, Integer zeroFlag, String type, String name);

}
