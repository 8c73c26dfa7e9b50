package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMemberEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * ImMemberMapper
 **/
@Mapper
public interface ImMemberMapper extends BaseMapper<ImMemberEntity> {

}
