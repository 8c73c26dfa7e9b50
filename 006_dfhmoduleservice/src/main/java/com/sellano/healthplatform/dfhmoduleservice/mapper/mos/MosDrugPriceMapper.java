/*
 * Maps drug price entities with BaseMapper CRUD and one lookup of a price entity by drug id.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.mos;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugPriceEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MosDrugPriceMapper extends BaseMapper<MosDrugPriceEntity> {
    /**
     * Returns one entity, so the bound SQL should match at most one price row per drug id.
     */
    MosDrugPriceEntity getByDrugId(Long drugId);
}
