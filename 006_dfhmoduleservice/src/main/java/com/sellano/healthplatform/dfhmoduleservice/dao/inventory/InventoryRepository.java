/*
 * Queries and updates inventory rows through MyBatis-Plus, and every read keeps only rows whose
 * delete flag equals BaseEntity.STATS_NORMAL. The list and page queries add clauses guarded by a
 * boolean, so an empty list or a null flag leaves that filter out rather than failing. The
 * threshold update is handed to InventoryMapper.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.inventory;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.inventory.InventoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.inventory.InventoryMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 库存表 服务实现类
 * </p>
 *
 */
@Service
public class InventoryRepository extends ServiceImpl<InventoryMapper, InventoryEntity> {

    /**
     * Used only by updateForewarnNum, which runs a mapper statement rather than an inherited
     * wrapper method.
     */
    @Autowired
    private InventoryMapper inventoryMapper;

    /**
     * 根据商品获取到库存对象
     * @param viewGoodsId
     * @return
     * @param organizationId
     */
    public InventoryEntity getInventoryByViewGoodsId( String viewGoodsId, String organizationId) {
        // one() returns null when no live row matches this organization and goods id, and throws
        // if more than one does.
        return this.lambdaQuery().eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL)
                .eq(InventoryEntity::getOrganizationId, organizationId)
                .eq(InventoryEntity::getGoodsId, viewGoodsId)
                .one();
    }

    /**
     * Passes every argument unchanged to the mapper, whose statement decides which row and columns
     * change.
     */
    public void updateForewarnNum(String viewId, int maxNum, int minNum, String organizationId) {
        inventoryMapper.updateForewarnNum(viewId, maxNum, minNum, organizationId);
    }

    /**
     * 分页查询未删除的库存列表
     * @param pageIndex
     * @param pageSize
     * @param organizationlds
     * @param zeroFlag
     * @return
     */
    public Page<InventoryEntity> findInventoryList(Integer pageIndex, Integer pageSize,
                                                   List<String> organizationlds,Integer zeroFlag,String type) {
        LambdaQueryWrapper<InventoryEntity> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        // An empty or null organization list adds no IN clause, so rows of every organization are
        // paged.
        queryWrapper.in(CollUtil.isNotEmpty(organizationlds),InventoryEntity::getOrganizationId,organizationlds);
        // zeroFlag chooses the stock level: null adds neither clause, 1 keeps inventoryNum != 0,
        // and any other value such as 0 or 2 keeps inventoryNum = 0.
        queryWrapper.ne(zeroFlag != null && zeroFlag == 1,InventoryEntity::getInventoryNum,0);
        queryWrapper.eq(zeroFlag != null && zeroFlag != 1,InventoryEntity::getInventoryNum,0);
        // For example, page 2 with size 10 returns records 11 to 20.
        Page<InventoryEntity> pages = new Page<>(pageIndex,pageSize);
        return this.page(pages,queryWrapper);

    }

    /**
     * 查询是否存在满足库存条件的数据
     * @param zeroFlag 1 查询库存不为0的记录，其他 查询库存为0的记录
     * @param organizationId
     * @return
     */
    public List<InventoryEntity> findInventoryListByGoodsId(Integer zeroFlag,String type, List<Long> goodsId, String organizationId){
        LambdaQueryWrapper<InventoryEntity> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(InventoryEntity::getOrganizationId,organizationId);
        //是否查询为0的数据
        if(zeroFlag ==1){
            queryWrapper.ne(InventoryEntity::getInventoryNum,0);
        }else{
            queryWrapper.eq(InventoryEntity::getInventoryNum,0);
        }


        // An empty goods id list drops the IN clause and returns every matching row of the
        // organization.
        queryWrapper.in(CollUtil.isNotEmpty(goodsId),InventoryEntity::getGoodsId,goodsId);
        return this.list(queryWrapper);
    }
}
