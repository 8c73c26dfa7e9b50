package com.sellano.healthplatform.dfhmoduleservice.dao.health;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthNormConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.health.HealthNormConfigMapper;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 健康档案符合标准分类表(人口学信息) 服务实现类
 * </p>
 *
 */
@Service
public class HealthNormConfigRepository extends ServiceImpl<HealthNormConfigMapper, HealthNormConfigEntity>  {

}
