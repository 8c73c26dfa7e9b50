/*
 * Maps drug item usage relation entities with BaseMapper CRUD and a single lookup by drug id.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.mos;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugItemUsageRelEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MosDrugItemUsageRelMapper extends BaseMapper<MosDrugItemUsageRelEntity> {


    /**
     * Returns a single entity, so the bound SQL is expected to match at most one row per drug id.
     */
    MosDrugItemUsageRelEntity getByDrugId(Long drugId);
}
