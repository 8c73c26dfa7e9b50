package com.sellano.healthplatform.dfhmoduleservice.dao.health;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.PointsConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.health.PointsConfigMapper;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 积分配置表 服务实现类
 * </p>
 *
 */
@Service
public class PointsConfigRepository extends ServiceImpl<PointsConfigMapper, PointsConfigEntity>  {



}
