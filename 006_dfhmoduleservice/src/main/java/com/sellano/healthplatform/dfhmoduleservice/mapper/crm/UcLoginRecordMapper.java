package com.sellano.healthplatform.dfhmoduleservice.mapper.crm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.UcLoginRecordEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 登录记录表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface UcLoginRecordMapper extends BaseMapper<UcLoginRecordEntity> {

}
