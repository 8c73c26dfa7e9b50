package com.sellano.healthplatform.dfhmoduleservice.mapper.sysorganization;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysorganization.SysOrganizationEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 组织机构表
 */
@Mapper
public interface SysOrganizationMapper extends BaseMapper<SysOrganizationEntity> {
}
