package com.sellano.healthplatform.dfhmoduleservice.dao.health;

import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthNormRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.health.HealthNormRecordMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 健康档案标准档案记录表(最新有效的) 服务实现类
 * </p>
 *
 */
@Service
public class HealthNormRecordRepository extends MPJBaseServiceImpl<HealthNormRecordMapper, HealthNormRecordEntity>  {

}
