/*
 * Carries one order's data for generating its benefits: the package, order and customer ids, order
 * number, payment type and expiry date, along with a nested list of per-item benefit entries.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * With chained accessors each setter returns this object, so fields can be set in one expression.
 */
@Data
@Accessors(chain = true)
public class GenerateOrderBenefitsDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 套餐id
     */
    private Long packageId;
    /**
     * 套餐名称
     */
    private String name;
    /**
     * 过期时间
     */
    private Date expiredDate;
    /**
     * 订单ID
     */
    private Long orderId;
    /**
     * 客户ID
     */
    private Long customerId;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 类型
     */
    private Integer paymentType;
    /**
     * 权益项信息
     */
    private List<GenerateOrderBenefitsItemDTO> generateOrderBenefitsItemDTOList;
}
