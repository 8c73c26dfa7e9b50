/*
 * Runs soft-delete style writes and filtered reads on staff-profession rows through MyBatis-Plus
 * wrappers and the inherited ServiceImpl methods. Writes set the is-del column for all rows of one
 * staff id. Reads require the flag to equal BaseEntity.STATS_NORMAL. The single-row read relies on
 * each staff id having at most one normal row, while the batch read returns every match.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffprofession.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffprofession.StaffProfessionRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffprofession.StaffProfessionEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.staffinfo.staffprofession.StaffProfessionMapper;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class StaffProfessionRepositoryImpl extends ServiceImpl<StaffProfessionMapper, StaffProfessionEntity> implements StaffProfessionRepository {

    @Override
    public boolean updateStaffProfession(Long userId, Integer isDel) {
        LambdaUpdateWrapper<StaffProfessionEntity> queryWrapper = new LambdaUpdateWrapper<StaffProfessionEntity>();
        // The flag is set without checking its old value, so rows already carrying that value are
        // still counted as updated and make the result true.
        queryWrapper.set(BaseEntity::getIsDel, isDel);
        queryWrapper.eq(StaffProfessionEntity::getStaffId, userId);
        return this.update(queryWrapper);
    }

    @Override
    public StaffProfessionEntity getByStaffId(Long staffId) {
        LambdaQueryWrapper<StaffProfessionEntity> queryWrapper = new LambdaQueryWrapper<StaffProfessionEntity>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(StaffProfessionEntity::getStaffId, staffId);
        // getOne with a wrapper throws when more than one row matches, so two normal rows for one
        // staff id fail this call; no match returns null.
        return this.getOne(queryWrapper);
    }

    @Override
    public List<StaffProfessionEntity> getByStaffIdList(List<Long> staffIdList) {
        LambdaQueryWrapper<StaffProfessionEntity> queryWrapper = new LambdaQueryWrapper<StaffProfessionEntity>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        // Callers pass a non-empty list, since an empty one yields an IN clause with no values;
        // the result can hold several rows per staff id.
        queryWrapper.in(StaffProfessionEntity::getStaffId, staffIdList);
        return this.list(queryWrapper);
    }
}
