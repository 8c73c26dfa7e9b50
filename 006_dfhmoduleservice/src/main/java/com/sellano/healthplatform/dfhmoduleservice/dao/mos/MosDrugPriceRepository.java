/*
 * Spring repository bean that gives MosDrugPriceEntity rows the inherited MyBatis-Plus CRUD and
 * query methods via MosDrugPriceMapper, adding nothing of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.mos;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugPriceEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugPriceMapper;

import org.springframework.stereotype.Repository;

@Repository
public class MosDrugPriceRepository extends ServiceImpl<MosDrugPriceMapper, MosDrugPriceEntity> {
}
