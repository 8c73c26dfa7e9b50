/*
 * Spring repository bean giving MosDrugUnitEntity rows the inherited MyBatis-Plus CRUD and query
 * methods through MosDrugUnitMapper, with no additions.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.mos;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugUnitEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugUnitMapper;

import org.springframework.stereotype.Repository;

@Repository
public class MosDrugUnitRepository extends ServiceImpl<MosDrugUnitMapper, MosDrugUnitEntity> {
}
