/*
 * Reads and writes reservation rows through MyBatis-Plus. Generic save, update, list, page and
 * count calls come from ServiceImpl, while custom SQL and join queries go through the injected
 * ReservationMapper. Join queries run from a reservation through its ReservationTimeEntity link
 * rows to the ClassesTimeSplitConfigEntity slots, and their results map into ReservationVO. The
 * paged searches build their filters from a ReservationPageDto and add each optional condition
 * only when its DTO field is set. The only state held is the mapper reference.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.reservation;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationPageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.TimeReservationFullStatusDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ReservationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ReservationTimeEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.ClassesTimeSplitConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.reservation.ReservationEnum;
import com.sellano.healthplatform.dfhmoduleservice.mapper.reservation.ReservationMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean. ServiceImpl supplies the save, updateById, removeById,
 * list, page, count and listMaps calls used below, all running against ReservationMapper and
 * ReservationEntity.
 */
@Repository
public class ReservationRepository extends ServiceImpl<ReservationMapper, ReservationEntity> {

    /**
     * Used for the mapper's own statements and for the selectJoinList, selectJoinOne and
     * selectJoinPage calls that take MPJLambdaWrapper joins.
     */
    @Resource
    private ReservationMapper reservationMapper;


    /**
     * Overwrites any caller-set timestamps, status and deletion flag, so every new row starts as
     * TO_BE_IN_STORE and not deleted. The id is read back from the entity after save; if save
     * reports false, the method returns null instead of an id.
     */
    public Long insertReservation(ReservationEntity reservationEntity) {
        reservationEntity.setCreateTime(new Date());
        reservationEntity.setUpdateTime(new Date());
        reservationEntity.setStatus(ReservationEnum.TO_BE_IN_STORE.getValue());
        reservationEntity.setIsDel(BaseEntity.STATS_NORMAL);
        boolean save = this.save(reservationEntity);
        if (save) {
            return reservationEntity.getId();
        }
        return null;
    }

    /**
     * Loads the row first so that a missing id throws CustomException rather than silently
     * updating nothing. Only status is changed on the loaded entity; update time is left as
     * loaded.
     */
    public Boolean updateStatusById(long reservationId, Integer status) {
        ReservationEntity reservationEntity = reservationMapper.selectById(reservationId);
        if (Objects.isNull(reservationEntity)) {
            throw new CustomException("\u5bf9\u5e94\u4fe1\u606f\u4e0d\u5b58\u5728");
        }
        reservationEntity.setStatus(status);
        // Returns true when at least one row was affected, false when the database reports zero.
        int update = reservationMapper.updateById(reservationEntity);
        if (update > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The bulk status change is done by the mapper's own statement. The result is true if any row
     * changed, so false means none of the ids matched.
     */
    public Boolean updateStatusByIds(List<Long> ids, Integer status) {
        int update = reservationMapper.updateStatusByIds(ids, status);
        if (update > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pattern as updateStatusByIds, with the write-off id passed into the mapper statement
     * alongside the new status.
     */
    public Boolean updateReservationByWriteOff(List<Long> ids, Integer status, Long writeOffId) {
        int update = reservationMapper.updateReservationByWriteOff(ids, status, writeOffId);
        if (update > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the base class's removeById result unchanged.
     */
    public Boolean deleteReservationById(long reservationId) {
        return this.removeById(reservationId);
    }

    /**
     * Resets is_del to normal on every update, so updating a row previously flagged deleted makes
     * it visible again to the queries here that filter on STATS_NORMAL.
     */
    public Boolean updateReservationById(ReservationEntity reservationEntity) {
        reservationEntity.setUpdateTime(new Date());
        reservationEntity.setIsDel(BaseEntity.STATS_NORMAL);
        return this.updateById(reservationEntity);
    }


    /**
     * The per-slot counting SQL lives in the mapper. This overload is scoped to a data id and a
     * date.
     */
    public List<TimeReservationFullStatusDto> getTimeReservationFullStatusList(int dataId, String reservationDate) {
        return  reservationMapper.countServiceReservationsByTimeSplitConfigId(dataId,reservationDate);
    }

    /**
     * Same as the overload above, further narrowed to one service person.
     */
    public List<TimeReservationFullStatusDto> getTimeReservationFullStatusList(int dataId, String reservationDate, int servicePersonId) {
        return  reservationMapper.countPersonReservationsByTimeSplitConfigId(dataId,reservationDate,servicePersonId);
    }

    /**
     * Both date bounds are inclusive (ge and le). The string dates are compared by the database
     * against reservation_date, and only non-deleted rows are returned.
     */
    public List<ReservationEntity> getReservationList(int dataId, String startDate, String endDate) {
        LambdaQueryWrapper<ReservationEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ReservationEntity::getDataId,dataId)
                .eq(ReservationEntity::getIsDel,BaseEntity.STATS_NORMAL)
                .ge(ReservationEntity::getReservationDate,startDate)
                .le(ReservationEntity::getReservationDate,endDate);
        return this.list(lambdaQueryWrapper);
    }

    /**
     * Matches on exact status and exact date only. No is_del condition is applied, so rows of
     * either deletion state come back.
     */
    public List<ReservationEntity> getReservationList(String reservationDate, int status) {
        LambdaQueryWrapper<ReservationEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ReservationEntity::getStatus,status)
                .eq(ReservationEntity::getReservationDate,reservationDate);
        return this.list(lambdaQueryWrapper);
    }

    /**
     * Same inclusive date window as above, for every data id, non-deleted rows only.
     */
    public List<ReservationEntity> getReservationList(String startDate, String endDate) {
        LambdaQueryWrapper<ReservationEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ReservationEntity::getIsDel,BaseEntity.STATS_NORMAL)
                .ge(ReservationEntity::getReservationDate,startDate)
                .le(ReservationEntity::getReservationDate,endDate);
        return this.list(lambdaQueryWrapper);
    }

    /**
     * A single-slot count computed by the mapper's SQL.
     */
    public int countReservationsWithConditions(String reservationDate, int salesId, int timeSplitId ) {
        return reservationMapper.countReservationsWithConditions(reservationDate, salesId, timeSplitId);
    }

    /**
     * Returns a list of reservation ids, not a number; callers read its size. The condition on the
     * joined slot column drops reservations with no link row. A reservation linked to several
     * listed slots appears once per link: reservation 7 linked to slots 3 and 4, queried with
     * [3,4], gives [7,7].
     */
    public List<Integer> countReservationsWithConditions(String reservationDate, int salesId, List<Integer> timeSplitIds) {
        return reservationMapper.selectJoinList(Integer.class,new MPJLambdaWrapper<ReservationEntity>()
                .select(ReservationEntity::getId)
                .leftJoin(ReservationTimeEntity.class,ReservationTimeEntity::getReservationId,ReservationEntity::getId)
                .eq(ReservationEntity::getReservationDate, reservationDate)
                .eq(ReservationEntity::getSaleId, salesId)
                .in(ReservationTimeEntity::getTimeSplitConfigId,timeSplitIds)
        );

    }

    /**
     * viewId is compared against data_id. The long from count is narrowed to int.
     */
    public int countReservationsWithConditionsByViewId(String reservationDate, int salesId, String viewId) {
        LambdaQueryWrapper<ReservationEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ReservationEntity::getReservationDate,reservationDate)
                .eq(ReservationEntity::getSaleId,salesId)
                .eq(ReservationEntity::getDataId,viewId)
                .eq(ReservationEntity::getIsDel,BaseEntity.STATS_NORMAL);
        return (int) this.count(lambdaQueryWrapper);
    }

    /**
     * Selects by data id list and an inclusive LocalDate range. No is_del filter is applied.
     */
    public List<ReservationEntity> getListByServiceIds(LocalDate startDate, LocalDate endDate, List<Integer> serviceIds) {
        LambdaQueryWrapper<ReservationEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.in(ReservationEntity::getDataId,serviceIds)
                .ge(ReservationEntity::getReservationDate,startDate)
                .le(ReservationEntity::getReservationDate,endDate);
        return this.list(lambdaQueryWrapper);
    }

    /**
     * Same shape as getListByServiceIds, but keyed on sale_id.
     */
    public List<ReservationEntity> getListByStaffIds(LocalDate startDate, LocalDate endDate, List<Integer> StaffIds) {
        LambdaQueryWrapper<ReservationEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.in(ReservationEntity::getSaleId,StaffIds)
                .ge(ReservationEntity::getReservationDate,startDate)
                .le(ReservationEntity::getReservationDate,endDate);
        return this.list(lambdaQueryWrapper);
    }

    /**
     * Matches the sale id list and a reservation_date equal to workDate.
     */
    public List<ReservationEntity> getListBySalesId(List<Integer> salesId, Date workDate) {
        LambdaQueryWrapper<ReservationEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.in(ReservationEntity::getSaleId,salesId)
                .eq(ReservationEntity::getReservationDate,workDate);
        return this.list(lambdaQueryWrapper);
    }

    /**
     * The filter on the slot config's classesSettingId discards reservations with no linked slot.
     * With selectAll and no collection mapping, a reservation linked to two slots of the same
     * setting comes back as two identical entities.
     */
    public List<ReservationEntity> listByReservationDateAndClassesSettingId(String reservationDate,Long classesSettingId, int dataId) {
        List<ReservationEntity> list = reservationMapper.selectJoinList(ReservationEntity.class, new MPJLambdaWrapper<ReservationEntity>()
                .selectAll(ReservationEntity.class)
                .leftJoin(ReservationTimeEntity.class, ReservationTimeEntity::getReservationId, ReservationEntity::getId)
                .leftJoin(ClassesTimeSplitConfigEntity.class, ClassesTimeSplitConfigEntity::getId, ReservationTimeEntity::getTimeSplitConfigId)
                .eq(ReservationEntity::getIsDel,BaseEntity.STATS_NORMAL)
                .eq(ReservationEntity::getReservationDate,reservationDate)
                .eq(ReservationEntity::getDataId,dataId)
                .eq(ClassesTimeSplitConfigEntity::getClassesSettingId,classesSettingId)

        );
        return list;
    }


    /**
     * selectCollection folds every joined slot row into timeSplitList, so one VO carries all the
     * reservation's slots. shopId is filled from organization_id.
     */
    public ReservationVO findReservationVOById(Long id) {
        ReservationVO reservationVO = reservationMapper.selectJoinOne(ReservationVO.class,new MPJLambdaWrapper<ReservationEntity>()
                .selectAll(ReservationEntity.class)
                .selectAs(ReservationEntity::getOrganizationId, ReservationVO::getShopId)
                .selectCollection(ClassesTimeSplitConfigEntity.class,ReservationVO::getTimeSplitList)
                .leftJoin(ReservationTimeEntity.class,ReservationTimeEntity::getReservationId,ReservationEntity::getId)
                .leftJoin(ClassesTimeSplitConfigEntity.class,ClassesTimeSplitConfigEntity::getId,ReservationTimeEntity::getTimeSplitConfigId)
                .eq(ReservationEntity::getId, id)
        );
        return reservationVO;
    }
    /**
     * No collection mapping here, so each reservation-slot pair becomes its own VO, carrying that
     * slot's start time, end time and id as timeSplitId. A reservation without slots still yields
     * one VO (left join), with those fields empty.
     */
    public List<ReservationVO> findReservationVOByIds(List<Long> ids) {
        List<ReservationVO> list = reservationMapper.selectJoinList(ReservationVO.class,new MPJLambdaWrapper<ReservationEntity>()
                .selectAll(ReservationEntity.class)
                .select(ClassesTimeSplitConfigEntity::getStartTime,ClassesTimeSplitConfigEntity::getEndTime)
                .selectAs(ClassesTimeSplitConfigEntity::getId,ReservationVO::getTimeSplitId)
                .leftJoin(ReservationTimeEntity.class,ReservationTimeEntity::getReservationId,ReservationEntity::getId)
                .leftJoin(ClassesTimeSplitConfigEntity.class,ClassesTimeSplitConfigEntity::getId,ReservationTimeEntity::getTimeSplitConfigId)
                .in(ReservationEntity::getId, ids)
        );
        return list;
    }

    /**
     * The date is matched through DATE_FORMAT, so reservationDate must be a year-month-day string
     * with dashes, and the stored time of day is ignored.
     */
    public List<ReservationVO> getReservationVoList(String reservationDate, int status) {

        List<ReservationVO> list = reservationMapper.selectJoinList(ReservationVO.class, new MPJLambdaWrapper<ReservationEntity>()
                .selectAll(ReservationEntity.class)
                .selectAs(ReservationEntity::getOrganizationId, ReservationVO::getShopId)
                .select("SUBSTRING_INDEX(SUBSTRING_INDEX(time_range, ' ', 1), '-', 1) AS start_time")
                .select("SUBSTRING_INDEX(SUBSTRING_INDEX(time_range, ' ', -1), '-', 1) AS end_time")
                .selectCollection(ClassesTimeSplitConfigEntity.class,ReservationVO::getTimeSplitList)
                .leftJoin(ReservationTimeEntity.class, ReservationTimeEntity::getReservationId, ReservationEntity::getId)
                .leftJoin(ClassesTimeSplitConfigEntity.class, ClassesTimeSplitConfigEntity::getId, ReservationTimeEntity::getTimeSplitConfigId)
                .eq("DATE_FORMAT (reservation_date, '%Y-%m-%d')",reservationDate)
                .eq(ReservationEntity::getStatus,status)
        );
        return list;
    }

    /**
     * Same date and status filter as getReservationVoList but without joins, so each reservation
     * appears exactly once as a plain entity.
     */
    public List<ReservationEntity> getReservationEntityList(String reservationDate, int status) {
        List<ReservationEntity> list = reservationMapper.selectJoinList(ReservationEntity.class,new MPJLambdaWrapper<ReservationEntity>()
                .selectAll(ReservationEntity.class)
                .eq("DATE_FORMAT (reservation_date, '%Y-%m-%d')",reservationDate)
                .eq(ReservationEntity::getStatus,status)

        );
        return list;
    }

    /**
     * The statuses are matched with IN and results are newest first. There is no collection
     * mapping, so a reservation repeats once per linked slot, each VO holding that slot's times
     * and id.
     */
    public List<ReservationVO> findReservationVOByDataId(String dataId, List<Integer> statusList) {
        List<ReservationVO> list =  reservationMapper.selectJoinList(ReservationVO.class,new MPJLambdaWrapper<ReservationEntity>()
                .selectAll(ReservationEntity.class)
                .select(ClassesTimeSplitConfigEntity::getStartTime,ClassesTimeSplitConfigEntity::getEndTime)
                .selectAs(ClassesTimeSplitConfigEntity::getId,ReservationVO::getTimeSplitId)
                .leftJoin(ReservationTimeEntity.class,ReservationTimeEntity::getReservationId,ReservationEntity::getId)
                .leftJoin(ClassesTimeSplitConfigEntity.class,ClassesTimeSplitConfigEntity::getId,ReservationTimeEntity::getTimeSplitConfigId)
                .eq(ReservationEntity::getDataId, dataId)
                .in(ReservationEntity::getStatus, statusList)
                .orderByDesc(ReservationEntity::getCreateTime)

        );
        return list;
    }

    /**
     * Conditional eq and and calls add their clause only when the first argument is true. For
     * example, a blank reservationDate or a null status simply widens the search.
     */
    public IPage<ReservationVO> findReservationVOPage(ReservationPageDto dto) {
        MPJLambdaWrapper<ReservationEntity> mpjLambdaWrapper = new MPJLambdaWrapper<ReservationEntity>()
                .selectAll(ReservationEntity.class)
                .selectAs(ReservationEntity::getOrganizationId, ReservationVO::getShopId)
                .select(ClassesTimeSplitConfigEntity::getStartTime, ClassesTimeSplitConfigEntity::getEndTime)
                .selectCollection(ClassesTimeSplitConfigEntity.class, ReservationVO::getTimeSplitList)
                .leftJoin(ReservationTimeEntity.class, ReservationTimeEntity::getReservationId, ReservationEntity::getId)
                .leftJoin(ClassesTimeSplitConfigEntity.class, ClassesTimeSplitConfigEntity::getId, ReservationTimeEntity::getTimeSplitConfigId)
                .eq(StringUtils.isNotBlank(dto.getReservationDate()), "DATE_FORMAT (reservation_date, '%Y-%m-%d')", dto.getReservationDate())
                .eq(dto.getStatus() != null, ReservationEntity::getStatus, dto.getStatus())
                .and(StringUtils.isNotBlank(dto.getSerchParam()),q->
                        q.like(ReservationEntity::getCustomerName,dto.getSerchParam())
                                .or()
                                .like(ReservationEntity::getCustomerTelephone,dto.getSerchParam())
                                .or()
                                .like(ReservationEntity::getReservationName,dto.getSerchParam())
                )
                .eq(dto.getServiceId()!=null,ReservationEntity::getDataId,dto.getServiceId());
         // Splits by half-day through plain text comparison of time_range parts with "12:00",
         // which orders correctly for zero-padded hours. For "09:00 - 11:30", value "1" keeps the
         // row (09:00 ≤ 12:00) and value "2" drops it (11:30 is not > 12:00). Any other value adds
         // no time filter.
         if(Objects.equals(dto.getFarewell(),"1")){
             // slots starting at or before 12:00
             mpjLambdaWrapper.le("SUBSTRING_INDEX(time_range, ' - ', 1)","12:00");
         }else if (Objects.equals(dto.getFarewell(), "2")){
             // slots ending after 12:00
             mpjLambdaWrapper.gt("SUBSTRING_INDEX(time_range, ' - ', -1)","12:00");
         }
        // A salesId of 0 is treated like null and adds no sales filter.
        if(Objects.nonNull(dto.getSalesId()) && dto.getSalesId() != 0) {
            mpjLambdaWrapper.eq(ReservationEntity::getSaleId, dto.getSalesId());
        }
         // A customerId of 0 likewise means no customer filter.
         if(Objects.nonNull(dto.getCustomerId()) && dto.getCustomerId() != 0 )
            mpjLambdaWrapper.eq(ReservationEntity::getCustomerId, dto.getCustomerId());
        // A null or empty organization list adds no organization restriction, so every
        // organization's rows can match.
        if(CollectionUtil.isNotEmpty(dto.getOrganizationIds())){
            mpjLambdaWrapper.in(ReservationEntity::getOrganizationId, dto.getOrganizationIds());
        }
        // Sort type 1 puts time-of-day order first, with creation time descending as the
        // tiebreaker. Otherwise only newest-first ordering applies.
        if(Objects.equals(dto.getSortType(), 1)) {
            mpjLambdaWrapper.orderByAsc("STR_TO_DATE(time_range, '%H:%i')");
        }
        mpjLambdaWrapper.orderByDesc(ReservationEntity::getCreateTime);
        // pageIndex and pageSize are unboxed to int, so a null in either throws before the query
        // runs.
        IPage<ReservationVO> reservationVOPage = reservationMapper.selectJoinPage(new Page(dto.getPageIndex().intValue(),dto.getPageSize().intValue()),ReservationVO.class,mpjLambdaWrapper);

        return reservationVOPage;
    }

    /**
     * Uses the same base filters as findReservationVOPage, but without the half-day, sales and
     * customer conditions, and it always orders by time of day first.
     */
    public IPage<ReservationVO> findOperationReservationVOPage(ReservationPageDto dto) {
        MPJLambdaWrapper<ReservationEntity> mpjLambdaWrapper = new MPJLambdaWrapper<ReservationEntity>()
                .selectAll(ReservationEntity.class)
                .selectAs(ReservationEntity::getOrganizationId, ReservationVO::getShopId)
                .select(ClassesTimeSplitConfigEntity::getStartTime, ClassesTimeSplitConfigEntity::getEndTime)
                .selectCollection(ClassesTimeSplitConfigEntity.class, ReservationVO::getTimeSplitList)
                .leftJoin(ReservationTimeEntity.class, ReservationTimeEntity::getReservationId, ReservationEntity::getId)
                .leftJoin(ClassesTimeSplitConfigEntity.class, ClassesTimeSplitConfigEntity::getId, ReservationTimeEntity::getTimeSplitConfigId)
                .eq(StringUtils.isNotBlank(dto.getReservationDate()), "DATE_FORMAT (reservation_date, '%Y-%m-%d')", dto.getReservationDate())
                .eq(dto.getStatus() != null, ReservationEntity::getStatus, dto.getStatus())
                .and(StringUtils.isNotBlank(dto.getSerchParam()),q->
                        q.like(ReservationEntity::getCustomerName,dto.getSerchParam())
                                .or()
                                .like(ReservationEntity::getCustomerTelephone,dto.getSerchParam())
                                .or()
                                .like(ReservationEntity::getReservationName,dto.getSerchParam())
                )
                .eq(dto.getServiceId()!=null,ReservationEntity::getDataId,dto.getServiceId());
        if(CollectionUtil.isNotEmpty(dto.getOrganizationIds())){
            mpjLambdaWrapper.in(ReservationEntity::getOrganizationId, dto.getOrganizationIds());
        }

        mpjLambdaWrapper.orderByAsc("STR_TO_DATE(time_range, '%H:%i')");

        mpjLambdaWrapper.orderByDesc(ReservationEntity::getCreateTime);
        IPage<ReservationVO> reservationVOPage = reservationMapper.selectJoinPage(new Page(dto.getPageIndex().intValue(),dto.getPageSize().intValue()),ReservationVO.class,mpjLambdaWrapper);

        return reservationVOPage;
    }

    /**
     * The page object goes in first so MyBatis-Plus paging applies to the mapper's operation-side
     * statement, which receives the whole DTO as filter input.
     */
    public Page<ReservationVO> operationPageList(ReservationPageDto dto) {
        Page<ReservationVO> page = new Page<>(dto.getPageIndex().intValue(),dto.getPageSize().intValue());
        return reservationMapper.operationEndPageList(page, dto);
    }

    /**
     * Same delegation, to the mapper's user-side statement.
     */
    public Page<ReservationVO> userPageList(ReservationPageDto dto) {
        Page<ReservationVO> page = new Page<>(dto.getPageIndex().intValue(),dto.getPageSize().intValue());
        return reservationMapper.userEndPageList(page, dto);
    }

    /**
     * Same delegation, to the mapper's sales-side statement.
     */
    public Page<ReservationVO> salesPageList(ReservationPageDto dto) {
        Page<ReservationVO> page = new Page<>(dto.getPageIndex().intValue(),dto.getPageSize().intValue());
        return reservationMapper.salesEndPageList(page, dto);
    }

    /**
     * Customer view: customerId filters whenever it is non-null, so 0 is a real filter here,
     * unlike findReservationVOPage. There are no search-text, service or organization filters.
     */
    public IPage<ReservationVO> userEndfindReservationVOPage(ReservationPageDto dto) {
        MPJLambdaWrapper<ReservationEntity> mpjLambdaWrapper = new MPJLambdaWrapper<ReservationEntity>()
                .selectAll(ReservationEntity.class)
                .selectAs(ReservationEntity::getOrganizationId, ReservationVO::getShopId)
                .selectCollection(ClassesTimeSplitConfigEntity.class, ReservationVO::getTimeSplitList)
                .leftJoin(ReservationTimeEntity.class, ReservationTimeEntity::getReservationId, ReservationEntity::getId)
                .leftJoin(ClassesTimeSplitConfigEntity.class, ClassesTimeSplitConfigEntity::getId, ReservationTimeEntity::getTimeSplitConfigId)
                .eq(StringUtils.isNotBlank(dto.getReservationDate()), "DATE_FORMAT (reservation_date, '%Y-%m-%d')", dto.getReservationDate())
                .eq(dto.getStatus() != null, ReservationEntity::getStatus, dto.getStatus())
                .eq(dto.getCustomerId()!=null,ReservationEntity::getCustomerId,dto.getCustomerId());
        if(Objects.equals(dto.getSortType(), 1)) {
            mpjLambdaWrapper.orderByAsc("STR_TO_DATE(time_range, '%H:%i')");
        }

        mpjLambdaWrapper.orderByDesc(ReservationEntity::getCreateTime);
        IPage<ReservationVO> reservationVOPage = reservationMapper.selectJoinPage(new Page(dto.getPageIndex().intValue(),dto.getPageSize().intValue()),ReservationVO.class,mpjLambdaWrapper);

        return reservationVOPage;
    }

    /**
     * Exact lookup by id list. No is_del filter, so deleted rows are included.
     */
    public List<ReservationEntity> getListByIds(List<Long> ids) {
        LambdaQueryWrapper<ReservationEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.in(ReservationEntity::getId, ids);
        return this.list(lambdaQueryWrapper);
    }

    /**
     * Single-table page of plain entities, non-deleted only.
     */
    public Page<ReservationEntity> getPageList(ReservationPageDto dto) {
        Page<ReservationEntity> page = new Page<>(dto.getPageIndex().intValue(),dto.getPageSize().intValue());
        LambdaQueryWrapper<ReservationEntity> lambdaQueryWrapper = new QueryWrapper<ReservationEntity>().lambda();
        // The reservation date condition is always added and compares the column directly, unlike
        // the join searches, which drop it when blank and compare via DATE_FORMAT.
        lambdaQueryWrapper.eq(ReservationEntity::getReservationDate, dto.getReservationDate())
                .eq(dto.getStatus() != null , ReservationEntity::getStatus, dto.getStatus())
                .and(StringUtils.isNotBlank(dto.getSerchParam()) , q -> q.like(ReservationEntity::getCustomerName,dto.getSerchParam())
                        .or().like(ReservationEntity::getCustomerTelephone,dto.getSerchParam())
                        .or().like(ReservationEntity::getReservationName,dto.getSerchParam()))
                .eq(dto.getServiceId() != null , ReservationEntity::getDataId, dto.getServiceId())
                .eq(ReservationEntity::getIsDel,BaseEntity.STATS_NORMAL)
        ;

        Page<ReservationEntity> reservationEntityPage = this.page(page, lambdaQueryWrapper);
        return reservationEntityPage;
    }

    /**
     * Counts non-deleted rows of reservation type 2 whose data_id is the given event id.
     */
    public int countReservationByEventId(String eventId) {
        LambdaQueryWrapper<ReservationEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ReservationEntity::getIsDel,BaseEntity.STATS_NORMAL)
                .eq(ReservationEntity::getReservationType, 2)
                .eq(ReservationEntity::getDataId, eventId);

        return (int) this.count(lambdaQueryWrapper);
    }

    /**
     * List form of the count above, matching any of the given event ids.
     */
    public List<ReservationEntity> listReservationByEventId(List<String> eventIds) {
        LambdaQueryWrapper<ReservationEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ReservationEntity::getIsDel,BaseEntity.STATS_NORMAL)
                .eq(ReservationEntity::getReservationType, 2)
                .in(ReservationEntity::getDataId, eventIds);

        return this.list(lambdaQueryWrapper);
    }

    /**
     * Counts per event in one grouped query, limited to statuses 1, 2, 3 and 5 and non-deleted
     * type 2 rows.
     */
    public Map<String, Long> countReservationByEventId(List<String> eventIds){
        QueryWrapper<ReservationEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.select("data_id as dataId", "COUNT(*) as count")
                .eq("is_del", BaseEntity.STATS_NORMAL)
                .eq("reservation_type", 2)
                .in("data_id",eventIds)
                .in("status", 1,2,3,5)
                .groupBy("data_id");

        // one row per event: dataId -> number of reservations
        List<Map<String, Object>> maps = this.listMaps(queryWrapper);
        // Events with no matching rows get no entry, so callers must read a missing key as zero.
        // Rows (A, 3) and (B, 1) become {A=3, B=1}. The count column is read as a Number, whatever
        // numeric type the driver returns.
        Map<String, Long> result = new HashMap<>();
        for (Map<String, Object> map : maps) {
            result.put((String) map.get("dataId"),((Number)map.get("count")).longValue());
        }
        return result;}

    /**
     * Returns the matching rows, not a count. The inclusive between applies only when the start
     * date is non-blank, and the organization filter only when the list is non-empty; with
     * neither, every non-deleted reservation is returned.
     */
    public List<ReservationEntity> countReservationByDateAndOrganId(List<Long> organizationId,  String startReservationDate, String endReservationDate) {
        LambdaQueryWrapper<ReservationEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ReservationEntity::getIsDel,BaseEntity.STATS_NORMAL)
                .between(StringUtils.isNotBlank(startReservationDate), ReservationEntity::getReservationDate, startReservationDate, endReservationDate)
                .in(CollectionUtil.isNotEmpty(organizationId), ReservationEntity::getOrganizationId, organizationId)
        ;
        return this.list(lambdaQueryWrapper);
    }
}
