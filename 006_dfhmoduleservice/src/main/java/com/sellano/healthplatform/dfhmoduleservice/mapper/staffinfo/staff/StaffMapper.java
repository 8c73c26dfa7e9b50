package com.sellano.healthplatform.dfhmoduleservice.mapper.staffinfo.staff;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.FindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * staff(Staff)表 数据库访问层
 */
@Mapper
public interface StaffMapper extends BaseMapper<StaffEntity> {

    //员工分页列表JOIN 版本
    List<StaffVO> findStaffList(Page<StaffVO> page, @Param("dto")FindStaffListDTO dto);

}
