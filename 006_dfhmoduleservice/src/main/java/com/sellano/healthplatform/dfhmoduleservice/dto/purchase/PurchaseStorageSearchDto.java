/*
 * Filters a paged list of purchase receipts by organization, time window, supplier, operator and
 * receipt number. Every ID and both times are strings, and this class does no parsing or range
 * checking.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.purchase;

import lombok.Data;

import java.io.Serializable;

/**
 * 采购入库查询参数
 */
@Data
public class PurchaseStorageSearchDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 机构id
     */
    private String organizationId;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 供应商id
     */
    private String supplierId;

    /**
     * 操作人id
     */
    private String staffId;

    /**
     * 入库单号
     */
    private String storageCode;

    /**
     * 页码
     */
    private Integer pageIndex;

    /**
     * 每页条数
     */
    private Integer pageSize;
}
