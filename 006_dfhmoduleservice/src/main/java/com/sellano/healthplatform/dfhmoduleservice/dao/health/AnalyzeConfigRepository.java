package com.sellano.healthplatform.dfhmoduleservice.dao.health;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.AnalyzeConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.health.AnalyzeConfigMapper;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Repository
public class AnalyzeConfigRepository extends ServiceImpl<AnalyzeConfigMapper, AnalyzeConfigEntity>  {

}
