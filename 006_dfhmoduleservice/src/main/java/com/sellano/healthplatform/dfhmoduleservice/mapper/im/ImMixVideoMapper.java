package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMixVideoInfoEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * ImMixVideoMapper
 **/
@Mapper
public interface ImMixVideoMapper extends BaseMapper<ImMixVideoInfoEntity> {

}
