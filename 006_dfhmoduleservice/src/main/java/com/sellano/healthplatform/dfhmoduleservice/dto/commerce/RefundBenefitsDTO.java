/*
 * Describes one refunded order item: its order benefit id, refund quantity, amount, reason and
 * goods status; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class RefundBenefitsDTO implements Serializable {

  private static final long serialVersionUID = 1L;

  private Long orderBenefitsId;

  private Integer refundNum;

  private BigDecimal refundPrice;

  private Integer refundReason;

  private Integer goodsStatus;

}
