/*
 * Adds to the inherited MyBatis-Plus CRUD methods a lookup of the one MosDrugPrescriptionEntity
 * row for a main record id.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.mos;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugPrescriptionEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugPrescriptionMapper;

import org.springframework.stereotype.Repository;

/**
 * 设备开方药方仓储
 * <p>
 * 提供设备开方药方的基本数据访问功能，包括CRUD操作
 *
 */
@Repository
public class MosDrugPrescriptionRepository extends ServiceImpl<MosDrugPrescriptionMapper, MosDrugPrescriptionEntity> {
    
    /**
     * 根据主开方记录ID查询药方
     *
     * @param mainId 主开方记录ID
     * @return 药方实体对象
     */
    public MosDrugPrescriptionEntity getPrescByMainId(Long mainId) {
        LambdaQueryWrapper<MosDrugPrescriptionEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MosDrugPrescriptionEntity::getMainId, mainId);
        // Returns null when no prescription matches, and selectOne throws if the mainId matches
        // several rows; a null mainId matches none, because main_id = NULL is never true.
        return baseMapper.selectOne(queryWrapper);
    }
}
