/*
 * Marker type with no methods, implemented by ContentAnswerServiceImpl.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.content;

public interface ContentAnswerService {
}
