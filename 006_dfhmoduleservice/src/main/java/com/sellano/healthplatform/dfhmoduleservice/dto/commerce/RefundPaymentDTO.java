/*
 * Holds the amount refunded against one payment, identified by payment id and pay code; Lombok
 * @Data supplies accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class RefundPaymentDTO implements Serializable {

  private static final long serialVersionUID = 1L;

  private Integer payCode;

  private Long paymentId;

  private BigDecimal refundPrice;

}
