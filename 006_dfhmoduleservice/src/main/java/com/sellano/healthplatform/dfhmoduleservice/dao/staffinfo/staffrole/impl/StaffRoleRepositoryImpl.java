/*
 * Queries and soft-deletes staff-role link rows with MyBatis-Plus lambda wrappers passed to the
 * inherited ServiceImpl methods. Every read starts with an is-del equals BaseEntity.STATS_NORMAL
 * condition and then adds its own filter on staff id, client or role id. The one write sets the
 * flag for all of a staff member's rows, which controls whether later reads still see them. The
 * wrapper conditions are joined with AND.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffrole.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffrole.StaffRoleRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffrole.StaffRoleEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.staffinfo.staffrole.StaffRoleMapper;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class StaffRoleRepositoryImpl extends ServiceImpl<StaffRoleMapper, StaffRoleEntity> implements StaffRoleRepository {

    @Override
    public boolean updateStaffRole(Long userId, Integer isDel) {
        LambdaUpdateWrapper<StaffRoleEntity> queryWrapper = new LambdaUpdateWrapper<StaffRoleEntity>();
        // Touches every client's roles for the staff id, since no client condition is added;
        // getByStaffIdAndClient can narrow reads but this write cannot.
        queryWrapper.set(BaseEntity::getIsDel, isDel);
        queryWrapper.eq(StaffRoleEntity::getStaffId, userId);
        return this.update(queryWrapper);
    }

    @Override
    public List<StaffRoleEntity> getByStaffId(Long staffId) {
        LambdaQueryWrapper<StaffRoleEntity> queryWrapper = new LambdaQueryWrapper<StaffRoleEntity>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(StaffRoleEntity::getStaffId, staffId);
        return this.list(queryWrapper);
    }

    @Override
    public List<StaffRoleEntity> getByStaffIdAndClient(Long staffId, Integer client) {
        LambdaQueryWrapper<StaffRoleEntity> queryWrapper = new LambdaQueryWrapper<StaffRoleEntity>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(StaffRoleEntity::getStaffId, staffId);
        // The staff id and client must both match, so staff 5 holding normal roles under client
        // values 1 and 2 gets only the client-1 rows when client is 1.
        queryWrapper.eq(StaffRoleEntity::getClient, client);
        return this.list(queryWrapper);
    }

    @Override
    public  List<StaffRoleEntity> getByRoleId(Long roleId) {
        LambdaQueryWrapper<StaffRoleEntity> queryWrapper = new LambdaQueryWrapper<StaffRoleEntity>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        // Finds which staff hold a role; rows whose flag was changed by updateStaffRole are left
        // out.
        queryWrapper.eq(StaffRoleEntity::getRoleId, roleId);
        return this.list(queryWrapper);
    }

    @Override
    public List<StaffRoleEntity> getListByRoleIdList(List<Long> roleIdList) {
        LambdaQueryWrapper<StaffRoleEntity> queryWrapper = new LambdaQueryWrapper<StaffRoleEntity>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        // An empty role-id list yields an IN clause with no values, so callers check for emptiness
        // first.
        queryWrapper.in(StaffRoleEntity::getRoleId, roleIdList);
        return this.list(queryWrapper);
    }

    @Override
    public List<StaffRoleEntity> getByStaffIdList(List<Long> staffIdList) {
        LambdaQueryWrapper<StaffRoleEntity> queryWrapper = new LambdaQueryWrapper<StaffRoleEntity>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        // Matches any staff id in the list, so the result mixes rows from several staff and
        // callers group them by staff id themselves.
        queryWrapper.in(StaffRoleEntity::getStaffId, staffIdList);
        return this.list(queryWrapper);
    }
}
