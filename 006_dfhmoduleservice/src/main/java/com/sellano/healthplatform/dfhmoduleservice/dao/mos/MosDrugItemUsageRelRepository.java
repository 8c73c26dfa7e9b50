package com.sellano.healthplatform.dfhmoduleservice.dao.mos;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugItemUsageRelEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugItemUsageRelMapper;

import org.springframework.stereotype.Repository;

/**
 * 药品项主用法关联仓储层
 *
 * <p>Extends
 * <pre>MyBatis-Plus ServiceImpl</pre>
 * Provides CRUD operations for drug item primary usage relations
 */
@Repository
public class MosDrugItemUsageRelRepository extends ServiceImpl<MosDrugItemUsageRelMapper, MosDrugItemUsageRelEntity> {
    // Inherits basic CRUD methods (save(), updateById(), removeById(), getById(), etc.)
}
