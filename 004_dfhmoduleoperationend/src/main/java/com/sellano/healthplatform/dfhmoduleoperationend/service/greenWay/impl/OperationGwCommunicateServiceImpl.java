/*
 * Fulfils the operation-side communication contract by passing each call, arguments unchanged, to
 * the shared GwCommunicateService. Nothing is validated or caught here, so the result and any
 * exception come from the delegate.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.greenway.impl;

import com.sellano.healthplatform.dfhmoduleoperationend.service.greenway.OperationGwCommunicateService;
import com.sellano.healthplatform.dfhmoduleservice.service.greenway.GwCommunicateService;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class OperationGwCommunicateServiceImpl implements OperationGwCommunicateService {
	
	private static final Logger log = LogManager.getLogger( OperationGwCommunicateServiceImpl.class );
	
	@Resource
	private GwCommunicateService gwCommunicateService;
	
	@Override
	public Boolean saveCommunicate( Long id, String content ) {
		// The Boolean outcome is returned exactly as the delegate gives it.
		return gwCommunicateService.saveCommunicate( id, content );
	}
}
