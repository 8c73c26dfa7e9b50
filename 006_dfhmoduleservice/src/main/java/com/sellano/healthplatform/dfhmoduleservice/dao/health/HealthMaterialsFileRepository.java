package com.sellano.healthplatform.dfhmoduleservice.dao.health;

import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthMaterialsFileEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.health.HealthMaterialsFileMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 健康档案资料来源信息表 服务实现类
 * </p>
 *
 */
@Repository
public class HealthMaterialsFileRepository extends MPJBaseServiceImpl<HealthMaterialsFileMapper, HealthMaterialsFileEntity>  {

}
