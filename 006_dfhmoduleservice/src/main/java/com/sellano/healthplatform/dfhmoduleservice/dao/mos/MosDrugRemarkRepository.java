/*
 * Adds to the inherited MyBatis-Plus CRUD methods a query for every MosDrugRemarkEntity row that
 * belongs to one main record id.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.mos;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugRemarkEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugRemarkMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 设备开方备注仓储
 * <p>
 * 提供设备开方备注的基本数据访问功能，包括CRUD操作
 *
 */
@Repository
public class MosDrugRemarkRepository extends ServiceImpl<MosDrugRemarkMapper, MosDrugRemarkEntity> {
    
    /**
     * 根据主开方记录ID查询备注列表
     *
     * @param mainId 主开方记录ID
     * @return 备注实体列表
     */
    public List<MosDrugRemarkEntity> getByMainId(Long mainId) {
        LambdaQueryWrapper<MosDrugRemarkEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MosDrugRemarkEntity::getMainId, mainId);
        // Unlike the single-row lookups, selectList allows many remarks per main record and yields
        // an empty list, not null, when none match.
        return baseMapper.selectList(queryWrapper);
    }
}
