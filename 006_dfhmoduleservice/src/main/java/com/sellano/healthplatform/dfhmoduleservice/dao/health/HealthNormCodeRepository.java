package com.sellano.healthplatform.dfhmoduleservice.dao.health;

import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthNormCodeEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.health.HealthNormCodeMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 健康档案标准分类编号表(人口学信息) 服务实现类
 * </p>
 *
 */
@Service
public class HealthNormCodeRepository extends MPJBaseServiceImpl<HealthNormCodeMapper, HealthNormCodeEntity>  {

}
