/*
 * Service contract with no declared operations, implemented by CustomerPageAnswerServiceImpl.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.page;

public interface ICustomerPageAnswerService {
}
