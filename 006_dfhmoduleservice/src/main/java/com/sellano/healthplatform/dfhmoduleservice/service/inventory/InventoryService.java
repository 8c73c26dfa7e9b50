package com.sellano.healthplatform.dfhmoduleservice.service.inventory;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.entity.inventory.InventoryEntity;

import java.util.List;

/**
 * @description 库存接口
 */
public interface InventoryService {
    /**
     * @description 新增库存
     * @param inventoryEntity
     * @return
     */
    Boolean save(InventoryEntity inventoryEntity);

    /**
     * @description 根据viewId获取库存
     * @param goodsId
     * @param organizationId
     * @return
     */
    InventoryEntity getInventoryByViewGoodsId(String goodsId, String organizationId);

    /**
     * @description 根据viewId修改库存
     * @param inventoryEntity
     * @return
     */
    Boolean updateInventory(InventoryEntity inventoryEntity);

    /**
     * @description 根据goodsId修改库存预警值
     * @param goodsId
     * @param maxNum
     * @param minNum
     * @return void
     */
    void updateForewarnNum(String goodsId, int maxNum, int minNum, String organizationId);

    /**
     * @description 查询库存列表
     * @param pageIndex
     * @param pageSize
     * @param organizationlds
     * @param zeroFlag
     * @param type
     * @return com.baomidou.mybatisplus.extension.plugins.pagination.Page
     */
    Page<InventoryEntity> findInventoryList(Integer pageIndex, Integer pageSize, List<String> organizationlds, Integer zeroFlag, String type);

    /**
     * @description 获取有库存或者没有库存的集合
     * @param zeroFlag
     * @param type
     * @param goodsId
     * @param organizationId
     * @return java.util.List<com.sellano.healthplatform.dfhmoduleservice.entity.inventory.InventoryEntity>
     */
    List<InventoryEntity> findInventoryListByGoodsId(Integer zeroFlag, String type, List<Long> goodsId, String organizationId);
}
