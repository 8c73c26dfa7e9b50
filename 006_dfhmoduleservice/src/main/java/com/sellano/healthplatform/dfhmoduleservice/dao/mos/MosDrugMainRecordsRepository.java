package com.sellano.healthplatform.dfhmoduleservice.dao.mos;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugMainRecordsEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugMainRecordsMapper;

import org.springframework.stereotype.Repository;

/**
 * MOS药品主记录仓储
 *
 * <p>Repository
 * <pre>Extends MyBatis-Plus ServiceImpl for CRUD operations</pre>
 */
@Repository
public class MosDrugMainRecordsRepository extends ServiceImpl<MosDrugMainRecordsMapper, MosDrugMainRecordsEntity> {
}
