package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImGroupMsgRelationEntity;

import org.mapstruct.Mapper;

/**
 * ImGroupMsgRelationMapper
 **/
@Mapper
public interface ImGroupMsgRelationMapper extends BaseMapper<ImGroupMsgRelationEntity> {

}
