/*
 * Declares a reservation time service type that has no methods.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.reservation;

public interface ReservationTimeService {

}
