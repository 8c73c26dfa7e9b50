package com.sellano.healthplatform.dfhmoduleservice.mapper.doctorteam;

import com.sellano.healthplatform.dfhmoduleservice.entity.doctorteam.DoctorTeamEntity;
import com.github.yulichang.base.MPJBaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 医生团队信息表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface DoctorTeamMapper extends MPJBaseMapper<DoctorTeamEntity> {

}
