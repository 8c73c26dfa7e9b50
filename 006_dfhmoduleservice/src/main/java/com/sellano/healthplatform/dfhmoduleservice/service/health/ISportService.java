/*
 * Empty sport service contract: it declares no methods, so implementers must provide none.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health;

public interface ISportService {
}
