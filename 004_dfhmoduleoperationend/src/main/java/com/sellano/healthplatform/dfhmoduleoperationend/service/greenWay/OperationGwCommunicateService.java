/*
 * Declares the operation-side call that saves communication content under an id.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.greenway;

public interface OperationGwCommunicateService {
	
	Boolean saveCommunicate(Long id, String content);
}
