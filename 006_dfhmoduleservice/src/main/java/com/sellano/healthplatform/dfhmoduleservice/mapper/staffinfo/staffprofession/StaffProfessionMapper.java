package com.sellano.healthplatform.dfhmoduleservice.mapper.staffinfo.staffprofession;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffprofession.StaffProfessionEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * staff_profession(StaffProfession)表 数据库访问层
 */
@Mapper
public interface StaffProfessionMapper extends BaseMapper<StaffProfessionEntity> {

}
