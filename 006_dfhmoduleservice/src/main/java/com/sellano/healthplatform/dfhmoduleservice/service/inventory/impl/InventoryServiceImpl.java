/*
 * Passes each InventoryService call straight to InventoryRepository with the same arguments and
 * returns its result unchanged. It adds no checks, defaults or transactions of its own, so callers
 * such as OperationEndInventoryServiceImpl do validation and id generation before calling in.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.inventory.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dao.inventory.InventoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.inventory.InventoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.inventory.InventoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InventoryServiceImpl implements InventoryService {
    @Autowired
    private InventoryRepository inventoryRepository;
    /**
     * Returns the repository's Boolean as is; insertInventory turns a false into an error
     * response, while updateInventory ignores it.
     */
    @Override
    public Boolean save(InventoryEntity inventoryEntity) {
        return inventoryRepository.save(inventoryEntity);
    }

    @Override
    public InventoryEntity getInventoryByViewGoodsId(String goodsId, String organizationId) {
        return inventoryRepository.getInventoryByViewGoodsId(goodsId,organizationId);
    }

    /**
     * Updates by the entity's primary key, so the entity needs that key set; changed view or goods
     * ids are written, not used to find the row.
     */
    @Override
    public Boolean updateInventory(InventoryEntity inventoryEntity) {
        return inventoryRepository.updateById(inventoryEntity);
    }

    @Override
    public void updateForewarnNum(String goodsId, int maxNum, int minNum, String organizationId) {
        inventoryRepository.updateForewarnNum(goodsId,maxNum,minNum,organizationId);
    }

    @Override
    public Page<InventoryEntity> findInventoryList(Integer pageIndex, Integer pageSize, List<String> organizationlds,Integer zeroFlag,String type) {
        return inventoryRepository.findInventoryList(pageIndex,pageSize,organizationlds,zeroFlag,type);
    }

    @Override
    public List<InventoryEntity> findInventoryListByGoodsId(Integer zeroFlag, String type, List<Long> goodsId,String organizationId) {
        return inventoryRepository.findInventoryListByGoodsId(zeroFlag, type, goodsId,organizationId);
    }
}
