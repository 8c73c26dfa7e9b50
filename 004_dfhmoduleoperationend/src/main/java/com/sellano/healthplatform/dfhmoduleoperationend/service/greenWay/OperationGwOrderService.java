/*
 * Lists the operation-side actions on green-way project orders: state changes (break promise,
 * complete service, complete reservation, hang-up flag, status), editing an order, a paged query
 * and a single lookup by id. Every method takes ids or request objects; write actions report their
 * outcome as a Boolean.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.greenway;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.GwOrderAddSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.GwOrderCompleteDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.GwOrderPageTOD;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwOrderEntity;

/**
 * 绿道项目订单
 */
public interface OperationGwOrderService {
	
	Boolean breakPromise( Long orderId );
	
	Boolean completeService( Long orderId );
	
	Boolean completeReservation( GwOrderCompleteDTO reqDTO );
	
	Boolean updateHangUp( Long id, Integer hangUp );
	
	Boolean updateStatus( Long id, Integer status );
	
	Boolean updateGreenWayOrder( GwOrderAddSaveDTO gwOrderAddSaveDTO );
	
	Page<GwOrderEntity> findGreenWayOrderList( GwOrderPageTOD gwOrderPageTOD );
	
	GwOrderEntity getGreenWayOrderById( Long id );
	
	
}
