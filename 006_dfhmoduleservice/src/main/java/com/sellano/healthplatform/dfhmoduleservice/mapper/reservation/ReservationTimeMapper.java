package com.sellano.healthplatform.dfhmoduleservice.mapper.reservation;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ReservationTimeEntity;

/**
 * reservation_time(ReservationTime)表 数据库访问层
 */
public interface ReservationTimeMapper extends BaseMapper<ReservationTimeEntity> {

}
