package com.sellano.healthplatform.dfhmoduleservice.mapper.customersigning;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.customersigning.CustomerSigningEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 产品顾客签约信息表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface CustomerSigningMapper extends BaseMapper<CustomerSigningEntity> {

}
