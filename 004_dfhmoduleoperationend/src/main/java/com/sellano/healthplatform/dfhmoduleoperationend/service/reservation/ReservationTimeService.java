/*
 * Declares a service interface with no methods, so implementing it requires nothing.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.reservation;

public interface ReservationTimeService {
}
