package com.sellano.healthplatform.dfhmoduleoperationend.service.reservation.impl;

import com.sellano.healthplatform.dfhmoduleoperationend.service.reservation.ReservationTimeService;

import org.springframework.stereotype.Service;

/**
 * 预约时间表(ReservationTime)表服务实现类
 */

@Service
public class ReservationTimeServiceImpl implements ReservationTimeService {
}
