package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMediaProcessEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * ImMediaProcessMapper
 **/
@Mapper
public interface ImMediaProcessMapper extends BaseMapper<ImMediaProcessEntity> {

}
