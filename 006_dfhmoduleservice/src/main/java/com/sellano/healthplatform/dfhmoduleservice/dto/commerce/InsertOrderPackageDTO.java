/*
 * One line of an order-opening request, pairing a package id with a quantity; both fields are
 * boxed, so either may be null when not sent.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import lombok.Data;

import java.io.Serializable;

/**
 * 开单套餐
 */
@Data
public class InsertOrderPackageDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 套餐id
     */
    private Long packageId;

    /**
     * 数量
     */
    private Integer num;
}
