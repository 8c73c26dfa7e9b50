package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMLiveApplicationEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * IMLiveApplicationMapper
 **/
@Mapper
public interface IMLiveApplicationMapper extends BaseMapper<IMLiveApplicationEntity> {

}
