/*
 * Groups one refund request for an order: a refund type, a total amount, and two lists that split
 * the refund by order item and by payment.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class RefundDTO implements Serializable {

  private static final long serialVersionUID = 1L;

  private Integer refundType;

  private Long orderId;

  private BigDecimal totalRefund;

  private List<RefundBenefitsDTO> refundBenefitsDTOList;

  private List<RefundPaymentDTO> refundPaymentDTOList;

}
