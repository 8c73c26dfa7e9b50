/*
 * Wraps a single order id; Lombok supplies its accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.im;

import lombok.Data;

@Data
public class ImAccountDto {

    /**
     * 订单id
     */
    private Long orderId;
}
