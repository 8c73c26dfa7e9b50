package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSingleMsgRelationEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * ImSingleMsgRelationMapper
 **/
@Mapper
public interface ImSingleMsgRelationMapper extends BaseMapper<ImSingleMsgRelationEntity> {

}
