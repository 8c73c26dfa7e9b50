/*
 * One redemption line: the customer entitlement record id and how many units to take from it.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import lombok.Data;

import java.io.Serializable;

/**
 * 核销项
 */
@Data
public class WriteOffItemDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 客户权益id
     */
    private Long dataId;

    /**
     * 核销数量
     */
    private Integer num;
}
