package com.sellano.healthplatform.dfhmoduleservice.dao.health;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthNormFullRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.health.HealthNormFullRecordMapper;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 健康档案标准档案记录表(全部的) 服务实现类
 * </p>
 *
 */
@Service
public class HealthNormFullRecordRepository extends ServiceImpl<HealthNormFullRecordMapper, HealthNormFullRecordEntity>  {

}
