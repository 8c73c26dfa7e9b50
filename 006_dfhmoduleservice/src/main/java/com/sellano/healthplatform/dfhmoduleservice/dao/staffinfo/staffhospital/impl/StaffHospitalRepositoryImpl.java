/*
 * Builds MyBatis-Plus condition wrappers over the staff-hospital entity and runs them through the
 * inherited ServiceImpl update and list methods. The update writes a caller-supplied is-del value
 * onto rows of one staff id. Both reads keep only rows whose flag equals BaseEntity.STATS_NORMAL,
 * so rows given another value by the update drop out of later reads.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffhospital.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffhospital.StaffHospitalRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffhospital.StaffHospitalEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.staffinfo.staffhospital.StaffHospitalMapper;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class StaffHospitalRepositoryImpl extends ServiceImpl<StaffHospitalMapper, StaffHospitalEntity> implements StaffHospitalRepository {

    @Override
    public boolean updateStaffHospital(Long userId, Integer isDel) {
        LambdaUpdateWrapper<StaffHospitalEntity> queryWrapper = new LambdaUpdateWrapper<StaffHospitalEntity>();
        // No is-del condition is added, so every row for the staff id is rewritten whatever its
        // current flag, and the same call can mark links or restore them; update returns true only
        // when at least one row changed.
        queryWrapper.set(BaseEntity::getIsDel, isDel);
        queryWrapper.eq(StaffHospitalEntity::getStaffId, userId);
        return this.update(queryWrapper);
    }

    @Override
    public List<StaffHospitalEntity> getByStaffId(Long userId) {
        LambdaQueryWrapper<StaffHospitalEntity> queryWrapper = new LambdaQueryWrapper<StaffHospitalEntity>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(StaffHospitalEntity::getStaffId, userId);
        // Returns every matching link, so a staff member with three normal hospital rows yields a
        // three-element list.
        return this.list(queryWrapper);
    }

    @Override
    public List<StaffHospitalEntity> getByStaffIdList(List<Long> staffIdList) {
        LambdaQueryWrapper<StaffHospitalEntity> queryWrapper = new LambdaQueryWrapper<StaffHospitalEntity>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        // An empty list gives an IN clause with no values, so callers pass at least one id;
        // duplicate ids match the same rows once.
        queryWrapper.in(StaffHospitalEntity::getStaffId, staffIdList);
        return this.list(queryWrapper);
    }
}
