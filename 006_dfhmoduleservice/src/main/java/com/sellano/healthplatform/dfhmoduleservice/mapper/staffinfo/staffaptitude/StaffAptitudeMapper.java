package com.sellano.healthplatform.dfhmoduleservice.mapper.staffinfo.staffaptitude;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffaptitude.StaffAptitudeEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * staff_aptitude(StaffAptitude)表 数据库访问层
 */
@Mapper
public interface StaffAptitudeMapper extends BaseMapper<StaffAptitudeEntity> {

}
