/*
 * Writes the rows that link reservations to time slots. One method inserts a new row with its
 * audit fields filled, and two soft-delete existing rows by setting isDel to STATS_DELETE, matched
 * either by row id or by reservation id. No row is physically removed, so a query that wants live
 * rows has to filter on isDel.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.reservation;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ReservationTimeEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.reservation.ReservationTimeMapper;

import java.util.Date;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 预约时间 服务类
 * </p>
 *
 */
@Repository
public class ReservationTimeRepository extends ServiceImpl<ReservationTimeMapper, ReservationTimeEntity> {


    /**
     * createId must be a decimal long string, or Long.valueOf throws NumberFormatException before
     * anything is saved. The two ids are narrowed to int to fit the entity's fields, and the save
     * result is returned.
     */
    public Boolean insertReservationTime(long reservationId, long classesConfigId, String createId, String updateName) {
        ReservationTimeEntity entity = new ReservationTimeEntity();
        // Create and update times come from separate Date calls, so they can differ by a
        // millisecond.
        entity.setCreateTime(new Date());
        entity.setUpdateTime(new Date());
        entity.setCreatorId(Long.valueOf(createId));
        entity.setIsDel(BaseEntity.STATS_NORMAL);
        entity.setReservationId((int) reservationId);
        entity.setTimeSplitConfigId((int) classesConfigId);
        entity.setUpdateName(updateName);
        return this.save(entity);
    }

    /**
     * 根据id删除预约时间
     *
     * @param id
     * @return
     */
    public Boolean deleteReservationTimeById(long id) {
        // Returns false when no row has this id, because update reports whether at least one row
        // changed.
        LambdaUpdateWrapper<ReservationTimeEntity> lambdaUpdateWrapper = new LambdaUpdateWrapper<>();
        lambdaUpdateWrapper
                .set(ReservationTimeEntity::getIsDel, BaseEntity.STATS_DELETE)
                .eq(ReservationTimeEntity::getId, id);
        return this.update(lambdaUpdateWrapper);
    }


    /**
     * Flags every link row of the reservation in one statement. For example, a reservation with
     * three slots gets all three rows marked deleted, and true is returned if any row matched.
     */
    public Boolean deleteReservationTimeByReservationId(long id) {
        LambdaUpdateWrapper<ReservationTimeEntity> lambdaUpdateWrapper = new LambdaUpdateWrapper<>();
        lambdaUpdateWrapper
                .set(ReservationTimeEntity::getIsDel, BaseEntity.STATS_DELETE)
                .eq(ReservationTimeEntity::getReservationId, id);
        return this.update(lambdaUpdateWrapper);
    }

}
