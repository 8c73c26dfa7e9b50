package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImBusinessDataEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * ImBusinessDataMapper
 **/
@Mapper
public interface ImBusinessDataMapper extends BaseMapper<ImBusinessDataEntity> {
}
