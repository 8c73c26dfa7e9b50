/*
 * Provides generic MyBatis-Plus CRUD for VersionUpdateEntity through BaseMapper, registered as a
 * mapper and adding nothing else.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.versionupdate;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.versionupdate.VersionUpdateEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface VersionUpdateMapper extends BaseMapper<VersionUpdateEntity> {
}
