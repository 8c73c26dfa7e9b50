/*
 * Registers a Spring service bean for the reservation time contract, adding no behaviour of its
 * own.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.reservation.impl;

import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ReservationTimeService;

import org.springframework.stereotype.Service;

@Service
public class ReservationTimeServiceImpl implements ReservationTimeService {

}
