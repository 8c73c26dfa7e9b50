/*
 * Reads and updates staff-to-shop link rows with MyBatis-Plus lambda wrappers, using the inherited
 * ServiceImpl list and update calls. Every read keeps only rows whose delete flag equals
 * BaseEntity.STATS_NORMAL. It then narrows by one staff id, a list of staff ids or a list of shop
 * ids. The only write changes that same delete flag, so a row moved off the normal value drops out
 * of every later read.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffshop.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffshop.StaffShopRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop.StaffShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.staffinfo.staffshop.StaffShopMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @ClassName StaffShopRepositoryImpl
 * @Description  店员信息
 */
@Service
public class StaffShopRepositoryImpl extends ServiceImpl<StaffShopMapper, StaffShopEntity> implements StaffShopRepository {
    private static final Logger log = LoggerFactory.getLogger(StaffShopRepositoryImpl.class);

    /**
     * @Description: 更新店员信息
     * @param staffId
     * @param status
     *
     * @return : boolean
     */
    @Override
    public boolean updateStaffShop(Long staffId, Integer status) {
        // Despite its name this is an update wrapper: set() gives the SET clause and eq() the
        // WHERE clause, roughly SET delete flag = status WHERE staff id = staffId.
        LambdaUpdateWrapper<StaffShopEntity> queryWrapper = new LambdaUpdateWrapper<>();
        queryWrapper.set(StaffShopEntity::getIsDel,status);
        // Every link row of the staff member is changed, across all shops, not just one; a null
        // staffId is compared against NULL and so matches no row.
        queryWrapper.eq(StaffShopEntity::getStaffId,staffId);
        // The inherited update returns true only when at least one row was affected, so an unknown
        // staff id yields false rather than an exception.
        return this.update(queryWrapper);
    }

    /**
    * @Description:  根据店员id获取店员信息集合
    * @param staffId
    * @return : java.util.List<com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop.StaffShopEntity>
    */
    @Override
    public List<StaffShopEntity> getByStaffId(Long staffId) {
        LambdaQueryWrapper<StaffShopEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(StaffShopEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(StaffShopEntity::getStaffId,staffId);
        return this.list(queryWrapper);
    }

    /**
    * @Description:  根据门店id集合获取集合
    * @param organizationIdList
    * @return : java.util.List<com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop.StaffShopEntity>
    */
    @Override
    public List<StaffShopEntity> getListByOrganizationIdList(List<Long> organizationIdList) {
        // Filters on the shop id column, the same condition getByShopIdList builds, so
        // organization ids are matched as shop ids.
        LambdaQueryWrapper<StaffShopEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(StaffShopEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.in(StaffShopEntity::getShopId,organizationIdList);
        return this.list(queryWrapper);
    }

    /**
     * @Description:  根据店员id集合获取集合
     * @param staffIdList
     * @return : java.util.List<com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop.StaffShopEntity>
     */
    @Override
    public List<StaffShopEntity> getByStaffIdList(List<Long> staffIdList) {
        LambdaQueryWrapper<StaffShopEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(StaffShopEntity::getIsDel, BaseEntity.STATS_NORMAL);
        // Produces staff id IN (...) for the given list; the result holds one entry per live link
        // row, so a staff member linked to several shops appears several times.
        queryWrapper.in(StaffShopEntity::getStaffId,staffIdList);
        return this.list(queryWrapper);
    }
    /**
     * @Description:  根据门店id集合获取集合
     * @param shopIdList
     * @return : java.util.List<com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop.StaffShopEntity>
     */
    @Override
    public List<StaffShopEntity> getByShopIdList(List<Long> shopIdList){
        LambdaQueryWrapper<StaffShopEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(StaffShopEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.in(StaffShopEntity::getShopId,shopIdList);
        return this.list(queryWrapper);
    }

}
