/*
 * Queries and soft-deletes work plan rows, each linked by classesSettingId to a class setting.
 * Most list queries keep only rows whose isDel equals BaseEntity.STATS_NORMAL and filter on an
 * inclusive work date range. The join variants left-join the class setting to add its name,
 * astrict and reception numbers, and in two of them its start and end time. A few reads pass their
 * arguments straight to named mapper queries. Deletes set isDel to BaseEntity.STATS_DELETE instead
 * of removing rows.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.workplan;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.ClassesSettingEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.ReservationWorkPlanEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.workplan.ReservationWorkPlanMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ClassesTimeSplitVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservatiomWorkPlanVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservationDateVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.SalesmanWorkPlanVO;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class ReservationWorkPlanRepository extends ServiceImpl<ReservationWorkPlanMapper, ReservationWorkPlanEntity> {
    /**
     * Mapper used for the join and named queries; the simple lookups use list, getOne and update
     * inherited from ServiceImpl.
     */
    @Resource
    private ReservationWorkPlanMapper reservationWorkPlanMapper;

    public Boolean deleteById(int id) {
        LambdaUpdateWrapper<ReservationWorkPlanEntity> lambdaUpdateWrapper = new LambdaUpdateWrapper<ReservationWorkPlanEntity>();
        lambdaUpdateWrapper
                .eq(ReservationWorkPlanEntity::getId, id)
                .set(ReservationWorkPlanEntity::getIsDel, BaseEntity.STATS_DELETE);
        // Returns true when at least one row changed, so an unknown id gives false.
        return this.update(lambdaUpdateWrapper);
    }

    /**
     * Marks every listed id deleted in one UPDATE with an IN clause; returns true if any row
     * changed.
     */
    public Boolean deleteByIds(List<Long> ids) {
        LambdaUpdateWrapper<ReservationWorkPlanEntity> lambdaUpdateWrapper = new LambdaUpdateWrapper<ReservationWorkPlanEntity>();
        lambdaUpdateWrapper
                .in(ReservationWorkPlanEntity::getId, ids)
                .set(ReservationWorkPlanEntity::getIsDel, BaseEntity.STATS_DELETE);
        return this.update(lambdaUpdateWrapper);
    }

    /**
     * Returns the non-deleted plans for the staff id; an unknown id gives an empty list.
     */
    public List<ReservationWorkPlanEntity> getByStaffId(int staffId) {
        LambdaQueryWrapper<ReservationWorkPlanEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ReservationWorkPlanEntity::getStaffId, staffId);
        //未删除
        lambdaQueryWrapper.eq(ReservationWorkPlanEntity::getIsDel, BaseEntity.STATS_NORMAL);

        return this.list(lambdaQueryWrapper);
    }

    /**
     * Same filters as getByStaffId, matched on classesSettingId instead.
     */
    public List<ReservationWorkPlanEntity> getByClassesSettingId(long classesSettingId) {
        LambdaQueryWrapper<ReservationWorkPlanEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ReservationWorkPlanEntity::getClassesSettingId, classesSettingId);
        //未删除
        lambdaQueryWrapper.eq(ReservationWorkPlanEntity::getIsDel, BaseEntity.STATS_NORMAL);
        return this.list(lambdaQueryWrapper);
    }

    /**
     * The left join keeps a plan row even when no class setting matches; its name and counts are
     * then null. Both date bounds are inclusive, so equal startDate and endDate return one day.
     * The organIds IN filter is always added. The class name is aliased to classesSettingName so
     * it fills that property of the result.
     */
    public List<ReservatiomWorkPlanVO> getListByOrganIds(String startDate, String endDate, List<Long> organIds, int classesType) {
        List<ReservatiomWorkPlanVO> list = reservationWorkPlanMapper.selectJoinList(ReservatiomWorkPlanVO.class, new MPJLambdaWrapper<ReservationWorkPlanEntity>()
                .selectAll(ReservationWorkPlanEntity.class)
                .selectAs(ClassesSettingEntity::getClassesName, SalesmanWorkPlanVO::getClassesSettingName)
                .select(ClassesSettingEntity::getAstrictNum, ClassesSettingEntity::getReceptionNum)
                .leftJoin(ClassesSettingEntity.class, ClassesSettingEntity::getId, ReservationWorkPlanEntity::getClassesSettingId)
                .eq(ReservationWorkPlanEntity::getIsDel, BaseEntity.STATS_NORMAL)
                .eq(ReservationWorkPlanEntity::getClassesType, classesType)
                .in(ReservationWorkPlanEntity::getOrganizationId, organIds)
                .le(ReservationWorkPlanEntity::getWorkDate, endDate)
                .ge(ReservationWorkPlanEntity::getWorkDate, startDate));
        return list;
    }

    /**
     * Returns plans of classes type 1 or 2 dated on or after startDate, with no upper date bound.
     * The organisation filter applies only when organId is not blank.
     */
    public List<ReservationWorkPlanEntity> getListByOrganId(LocalDate startDate, String organId) {
        List<ReservationWorkPlanEntity> list = reservationWorkPlanMapper.selectJoinList(ReservationWorkPlanEntity.class, new MPJLambdaWrapper<ReservationWorkPlanEntity>()
                .selectAll(ReservationWorkPlanEntity.class)
                .in(ReservationWorkPlanEntity::getClassesType, 1, 2)
                .eq(StrUtil.isNotBlank(organId), ReservationWorkPlanEntity::getOrganizationId, organId)
                .ge(ReservationWorkPlanEntity::getWorkDate, startDate));
        return list;
    }

    /**
     * Same join as getListByOrganIds plus the setting's start and end time, without an
     * organisation filter. A non-blank startTime keeps settings that start at or before it. A
     * non-blank endTime keeps settings that end at or before it. A blank value drops that filter.
     */
    public List<ReservatiomWorkPlanVO> getListByWorkDate(String startDate, String endDate, String startTime, String endTime, int classesType) {
        List<ReservatiomWorkPlanVO> list = reservationWorkPlanMapper.selectJoinList(ReservatiomWorkPlanVO.class, new MPJLambdaWrapper<ReservationWorkPlanEntity>()
                .selectAll(ReservationWorkPlanEntity.class)
                .selectAs(ClassesSettingEntity::getClassesName, SalesmanWorkPlanVO::getClassesSettingName)
                .select(ClassesSettingEntity::getAstrictNum, ClassesSettingEntity::getReceptionNum)
                .selectAs(ClassesSettingEntity::getStartTime, ClassesSettingEntity::getStartTime)
                .selectAs(ClassesSettingEntity::getEndTime, ClassesSettingEntity::getEndTime)
                .leftJoin(ClassesSettingEntity.class, ClassesSettingEntity::getId, ReservationWorkPlanEntity::getClassesSettingId)
                .eq(ReservationWorkPlanEntity::getIsDel, BaseEntity.STATS_NORMAL)
                .eq(ReservationWorkPlanEntity::getClassesType, classesType)
                .le(ReservationWorkPlanEntity::getWorkDate, endDate)
                .ge(ReservationWorkPlanEntity::getWorkDate, startDate)
                .le(StrUtil.isNotBlank(startTime), ClassesSettingEntity::getStartTime, startTime)
                .le(StrUtil.isNotBlank(endTime), ClassesSettingEntity::getEndTime, endTime));
        return list;
    }

    /**
     * Same as the string-based getListByWorkDate, narrowed to a single serviceId.
     */
    public List<ReservatiomWorkPlanVO> hlwGetListByServiceIdAndWorkDate(Integer serviceId, String startDate, String endDate, String startTime, String endTime, int classesType) {
        List<ReservatiomWorkPlanVO> list = reservationWorkPlanMapper.selectJoinList(ReservatiomWorkPlanVO.class, new MPJLambdaWrapper<ReservationWorkPlanEntity>()
                .selectAll(ReservationWorkPlanEntity.class)
                .selectAs(ClassesSettingEntity::getClassesName, SalesmanWorkPlanVO::getClassesSettingName)
                .select(ClassesSettingEntity::getAstrictNum, ClassesSettingEntity::getReceptionNum)
                .selectAs(ClassesSettingEntity::getStartTime, ClassesSettingEntity::getStartTime)
                .selectAs(ClassesSettingEntity::getEndTime, ClassesSettingEntity::getEndTime)
                .leftJoin(ClassesSettingEntity.class, ClassesSettingEntity::getId, ReservationWorkPlanEntity::getClassesSettingId)
                .eq(ReservationWorkPlanEntity::getIsDel, BaseEntity.STATS_NORMAL)
                .eq(ReservationWorkPlanEntity::getServiceId, serviceId)
                .eq(ReservationWorkPlanEntity::getClassesType, classesType)
                .le(ReservationWorkPlanEntity::getWorkDate, endDate)
                .ge(ReservationWorkPlanEntity::getWorkDate, startDate)
                .le(StrUtil.isNotBlank(startTime), ClassesSettingEntity::getStartTime, startTime)
                .le(StrUtil.isNotBlank(endTime), ClassesSettingEntity::getEndTime, endTime));
        return list;
    }

    /**
     * Classes type is fixed at 2 here rather than passed in, and a row must match both serviceIds
     * and organIds.
     */
    public List<ReservatiomWorkPlanVO> getListByServiceIds(String startDate, String endDate, List<Long> serviceIds, List<Long> organIds) {
        List<ReservatiomWorkPlanVO> list = reservationWorkPlanMapper.selectJoinList(ReservatiomWorkPlanVO.class, new MPJLambdaWrapper<ReservationWorkPlanEntity>()
                .selectAll(ReservationWorkPlanEntity.class)
                .selectAs(ClassesSettingEntity::getClassesName, SalesmanWorkPlanVO::getClassesSettingName)
                .select(ClassesSettingEntity::getAstrictNum, ClassesSettingEntity::getReceptionNum)
                .leftJoin(ClassesSettingEntity.class, ClassesSettingEntity::getId, ReservationWorkPlanEntity::getClassesSettingId)
                .eq(ReservationWorkPlanEntity::getIsDel, BaseEntity.STATS_NORMAL)
                .eq(ReservationWorkPlanEntity::getClassesType, 2)
                .in(ReservationWorkPlanEntity::getServiceId, serviceIds)
                .in(ReservationWorkPlanEntity::getOrganizationId, organIds)
                .le(ReservationWorkPlanEntity::getWorkDate, endDate)
                .ge(ReservationWorkPlanEntity::getWorkDate, startDate));
        return list;
    }

    /**
     * Single-table query over the date range and classes type. The organisation filter is added
     * only when organId is not null, so null covers every organisation.
     */
    public List<ReservationWorkPlanEntity> getListByWorkDate(LocalDate startDate, LocalDate endDate, int classesType, Integer organId) {
        LambdaQueryWrapper<ReservationWorkPlanEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ReservationWorkPlanEntity::getIsDel, BaseEntity.STATS_NORMAL);
        lambdaQueryWrapper.eq(ReservationWorkPlanEntity::getClassesType, classesType);
        lambdaQueryWrapper.le(ReservationWorkPlanEntity::getWorkDate, endDate);
        lambdaQueryWrapper.ge(ReservationWorkPlanEntity::getWorkDate, startDate);
        if(Objects.nonNull(organId)) {
            lambdaQueryWrapper.eq(ReservationWorkPlanEntity::getOrganizationId, organId);
        }
        return this.list(lambdaQueryWrapper);
    }

    /**
     * Passes the arguments unchanged to the mapper's getReceptionNumByDateRange.
     */
    public List<ReservationDateVO> getListByServiceIdAndWorkDate(String serviceId, String startDate, String endDate, Long organId) {
        return baseMapper.getReceptionNumByDateRange(serviceId, startDate, endDate,organId);
    }

    /**
     * Matches one exact workDate and serviceId within the given organisations. Only plans with a
     * staff id set are kept.
     */
    public List<ReservationWorkPlanEntity> findStaffList(List<Long> organizationIds, int dataId, String workDate) {
        LambdaQueryWrapper<ReservationWorkPlanEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ReservationWorkPlanEntity::getIsDel, BaseEntity.STATS_NORMAL);
        lambdaQueryWrapper.eq(ReservationWorkPlanEntity::getWorkDate, workDate);
        lambdaQueryWrapper.eq(ReservationWorkPlanEntity::getServiceId, dataId);
        lambdaQueryWrapper.isNotNull(ReservationWorkPlanEntity::getStaffId);
        lambdaQueryWrapper.in(ReservationWorkPlanEntity::getOrganizationId, organizationIds);
        return this.list(lambdaQueryWrapper);
    }

    /**
     * With a service person id the person-level split query runs; the overload below without it
     * runs the service-level one.
     */
    public List<ClassesTimeSplitVO> findTimeSplitList(String date, int servicePersonId, int serviceId, Long organId) {
        return reservationWorkPlanMapper.findPersonTimeSplitList(date, servicePersonId, serviceId,organId);
    }

    public List<ClassesTimeSplitVO> findTimeSplitList(String date, int serviceId, Long organId) {
        return reservationWorkPlanMapper.findServiceTimeSplitList(date, serviceId, organId);
    }

    /**
     * The "limit 1" keeps getOne from throwing when several plans share the service id. No order
     * is given, so which row returns is unspecified, and null comes back when none match.
     */
    public ReservationWorkPlanEntity getOneReservationWorkPlanByServiceId(int serviceId) {
        LambdaQueryWrapper<ReservationWorkPlanEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ReservationWorkPlanEntity::getServiceId, serviceId);
        lambdaQueryWrapper.last("limit 1");
        return this.getOne(lambdaQueryWrapper);
    }

    /**
     * Returns one split view object for the whole id list, as produced by the mapper.
     */
    public ClassesTimeSplitVO findTimeSplitListByIds(List<Integer> ids) {
       return reservationWorkPlanMapper.findTimeSplitListByIds(ids);
    }
}
