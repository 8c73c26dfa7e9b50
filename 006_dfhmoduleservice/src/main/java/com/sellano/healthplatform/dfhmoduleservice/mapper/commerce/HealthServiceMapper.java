package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;

/**
 * <p>
 * 健康服务表（体检） Mapper 接口
 * </p>
 *
 */
public interface HealthServiceMapper extends BaseMapper<HealthServiceEntity> {

}
