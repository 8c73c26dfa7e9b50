/*
 * Carries five string identifiers from a successful third-party payment, with Lombok-generated
 * accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import lombok.Data;

import java.io.Serializable;

/**
 * @description 三方支付成功信息
 */
@Data
public class TripartitePaySuccessDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dealTradeNo;

    private String outTradeNo;

    private String tradeNo;

    private String serviceCode;

    private String mchCode;

}
