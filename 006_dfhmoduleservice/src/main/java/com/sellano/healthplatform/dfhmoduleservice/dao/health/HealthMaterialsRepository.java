package com.sellano.healthplatform.dfhmoduleservice.dao.health;

import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthMaterialsEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.health.HealthMaterialsMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 健康档案资料表 服务实现类
 * </p>
 *
 */
@Repository
public class HealthMaterialsRepository extends MPJBaseServiceImpl<HealthMaterialsMapper, HealthMaterialsEntity>  {

}
