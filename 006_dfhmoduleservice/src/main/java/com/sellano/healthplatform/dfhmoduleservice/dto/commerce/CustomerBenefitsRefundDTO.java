/*
 * Names an order benefit and how many units of it to refund.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import lombok.Data;

import java.io.Serializable;

/**
 * 客户权益退款参数
 */
@Data
public class CustomerBenefitsRefundDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 订单权益id
     */
    private Long orderBenefitsId;

    /**
     * 退款数量
     */
    private Integer num;
}
