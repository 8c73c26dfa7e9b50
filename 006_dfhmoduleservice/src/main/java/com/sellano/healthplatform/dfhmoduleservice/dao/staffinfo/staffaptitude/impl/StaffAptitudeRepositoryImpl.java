/*
 * Implements staff aptitude access on MyBatis-Plus ServiceImpl. One update rewrites the delete
 * flag of a staff member's aptitude rows, and two reads return only rows whose flag equals
 * BaseEntity.STATS_NORMAL.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffaptitude.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffaptitude.StaffAptitudeRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffaptitude.StaffAptitudeEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.staffinfo.staffaptitude.StaffAptitudeMapper;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * (StaffAptitude)表服务实现类
 *
 */
@Slf4j
@Service
public class StaffAptitudeRepositoryImpl extends ServiceImpl<StaffAptitudeMapper, StaffAptitudeEntity> implements StaffAptitudeRepository {

    @Override
    public boolean updateStaffAptitude(Long staffId, Integer status) {
        LambdaUpdateWrapper<StaffAptitudeEntity> queryWrapper = new LambdaUpdateWrapper<>();
        // Sets the delete flag to status on every aptitude row of the staff member, whatever its
        // current flag. The result is true only when at least one row changed, so a staff member
        // with no aptitude rows gives false.
        queryWrapper.set(BaseEntity::getIsDel, status);
        queryWrapper.eq(StaffAptitudeEntity::getStaffId, staffId);
        return this.update(queryWrapper);
    }

    @Override
    public List<StaffAptitudeEntity> getByStaffId(Long staffId) {
        LambdaQueryWrapper<StaffAptitudeEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(StaffAptitudeEntity::getStaffId, staffId);
        // A staff member may have several live aptitude rows, and all are returned; none gives an
        // empty list.
        return this.list(queryWrapper);
    }

    @Override
    public List<StaffAptitudeEntity> getByStaffIdList(List<Long> staffIdList) {
        LambdaQueryWrapper<StaffAptitudeEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        // All ids go into one IN clause, so rows of every listed staff member come back in one
        // list, not grouped by staff.
        queryWrapper.in(StaffAptitudeEntity::getStaffId, staffIdList);
        return this.list(queryWrapper);
    }

}
