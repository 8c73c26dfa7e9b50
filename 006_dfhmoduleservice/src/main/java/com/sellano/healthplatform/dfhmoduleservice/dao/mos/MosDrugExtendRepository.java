/*
 * Adds to the inherited MyBatis-Plus CRUD methods a lookup of the single MosDrugExtendEntity row
 * tied to a main record id.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.mos;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugExtendEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugExtendMapper;

import org.springframework.stereotype.Repository;

/**
 * 设备开方扩展仓储
 * <p>
 * 提供设备开方扩展的基本数据访问功能，包括CRUD操作
 *
 */
@Repository
public class MosDrugExtendRepository extends ServiceImpl<MosDrugExtendMapper, MosDrugExtendEntity> {
    
    /**
     * 根据主开方记录ID查询扩展信息
     *
     * @param mainId 主开方记录ID
     * @return 扩展信息实体对象
     */
    public MosDrugExtendEntity getByMainId(Long mainId) {
        LambdaQueryWrapper<MosDrugExtendEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MosDrugExtendEntity::getMainId, mainId);
        // selectOne returns null when nothing matches and throws when more than one row shares the
        // mainId, so the code expects one row per main record.
        return baseMapper.selectOne(queryWrapper);
    }
}
