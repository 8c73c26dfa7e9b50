/*
 * Contract for creating a green-way order from the submitted DTO.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.greenWay;

import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.InsertGreenWayDto;

public interface UserGwOrderService {
    Boolean insertGreenWayOrder(InsertGreenWayDto reqDto);
}
