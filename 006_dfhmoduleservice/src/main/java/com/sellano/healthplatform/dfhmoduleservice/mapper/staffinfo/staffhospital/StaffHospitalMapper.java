package com.sellano.healthplatform.dfhmoduleservice.mapper.staffinfo.staffhospital;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffhospital.StaffHospitalEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * staff_hospital(StaffHospital)表 数据库访问层
 */
@Mapper
public interface StaffHospitalMapper extends BaseMapper<StaffHospitalEntity> {

}
