/*
 * Fulfils the operation-side order contract by forwarding each method to the shared GwOrderService
 * with the same arguments. No checks, logging, or transaction handling happen in this layer, so
 * ids, DTOs and page requests reach the delegate exactly as received. Its Boolean results, pages,
 * entities and any thrown exceptions go back to the caller unchanged. A change to order behaviour
 * therefore belongs in GwOrderService, not here.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.greenway.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleoperationend.service.greenway.OperationGwOrderService;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.GwOrderAddSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.GwOrderCompleteDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.GwOrderPageTOD;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwOrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.greenway.GwOrderService;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * 绿道项目订单
 */
@Service
public class OperationGwOrderServiceImpl implements OperationGwOrderService {
	
	private static final Logger log = LogManager.getLogger( OperationGwOrderServiceImpl.class );
	
	/**
	 * This is the one dependency. Every method of this class delegates to it, so it must be
	 * injected before any call.
	 */
	@Resource
	private GwOrderService gwOrderService;
	
	@Override
	public Boolean breakPromise( Long orderId ) {
		return gwOrderService.breakPromise( orderId );
	}
	
	@Override
	public Boolean completeService( Long orderId ) {
		return gwOrderService.completeService( orderId );
	}
	
	@Override
	public Boolean completeReservation( GwOrderCompleteDTO reqDTO ) {
		return gwOrderService.completeReservation( reqDTO );
	}
	
	@Override
	public Boolean updateHangUp( Long id, Integer hangUp ) {
		return gwOrderService.updateHangUp( id, hangUp );
	}
	
	/**
	 * The interface names the first parameter id. Java does not tie the parameter names together,
	 * and here it is passed on as the order id.
	 */
	@Override
	public Boolean updateStatus( Long orderId, Integer status ) {
		return gwOrderService.updateStatus( orderId, status );
	}
	
	@Override
	public Boolean updateGreenWayOrder( GwOrderAddSaveDTO gwOrderAddSaveDTO ) {
		return gwOrderService.updateGreenWayOrder( gwOrderAddSaveDTO );
	}
	
	/**
	 * The paging and filter settings in the request object are interpreted entirely by the
	 * delegate, and the page it returns is not changed.
	 */
	@Override
	public Page<GwOrderEntity> findGreenWayOrderList( GwOrderPageTOD gwOrderPageTOD ) {
		return gwOrderService.findGreenWayOrderList( gwOrderPageTOD );
	}
	
	@Override
	public GwOrderEntity getGreenWayOrderById( Long orderId ) {
		return gwOrderService.getGreenWayOrderById( orderId );
	}
	
	
}
