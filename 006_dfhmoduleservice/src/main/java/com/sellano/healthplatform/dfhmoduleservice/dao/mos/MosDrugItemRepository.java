/*
 * Provides the inherited MyBatis-Plus CRUD for MosDrugItemEntity rows, plus a quantity decrement
 * that is handed to a custom mapper statement.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.mos;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugItemEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugItemMapper;

import java.math.BigDecimal;

import org.springframework.stereotype.Repository;

/**
 * 药品项仓储
 * <p>
 * 提供药品项的基本数据访问功能，包括CRUD操作
 *
 */
@Repository
public class MosDrugItemRepository extends ServiceImpl<MosDrugItemMapper, MosDrugItemEntity> {
    /**
     * 按给定数量扣减药品项的数量
     */
    public void delDrugQyt(Long durgId, BigDecimal quantity) {
        // Passes the id and quantity straight to decrementColumn; nothing here checks for null,
        // zero or negative values.
        baseMapper.decrementColumn(durgId, quantity);
    }
}
