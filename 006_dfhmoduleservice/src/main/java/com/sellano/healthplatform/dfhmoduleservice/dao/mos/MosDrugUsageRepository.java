/*
 * Spring repository bean that gives MosDrugUsageEntity rows the inherited MyBatis-Plus CRUD and
 * query methods via MosDrugUsageMapper, adding nothing else.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.mos;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugUsageEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugUsageMapper;

import org.springframework.stereotype.Repository;

@Repository
public class MosDrugUsageRepository extends ServiceImpl<MosDrugUsageMapper, MosDrugUsageEntity> {
}
