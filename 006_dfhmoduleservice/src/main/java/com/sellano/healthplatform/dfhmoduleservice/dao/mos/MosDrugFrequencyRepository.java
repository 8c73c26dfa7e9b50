package com.sellano.healthplatform.dfhmoduleservice.dao.mos;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugFrequencyEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugFrequencyMapper;

import org.springframework.stereotype.Repository;

/**
 * 药品频率字典表数据访问层
 */
@Repository
public class MosDrugFrequencyRepository extends ServiceImpl<MosDrugFrequencyMapper, MosDrugFrequencyEntity> {
}
