/*
 * Service contract with no declared operations, implemented by ChoiceServiceImpl.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.page;

public interface IChoiceService {
}
