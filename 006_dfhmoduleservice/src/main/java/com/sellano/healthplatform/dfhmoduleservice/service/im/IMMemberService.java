/*
 * Declares an empty interface with no operations.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im;

public interface IMMemberService {
}
