/*
 * Service contract that declares no operations of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.page;

public interface IPageQuestionService {
}
