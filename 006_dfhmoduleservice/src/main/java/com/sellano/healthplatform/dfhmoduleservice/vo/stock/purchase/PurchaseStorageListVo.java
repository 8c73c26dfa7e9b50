/*
 * One row of the purchase-storage list: a storage order with its supplier, organization, reason,
 * total money, status and creator. Money is a BigDecimal, so amounts stay exact decimals. Reason
 * and status are Integer codes whose values are not defined here.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.stock.purchase;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 采购入库列表
 */
@Data
public class PurchaseStorageListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * viewId
     */
    private String viewId;

    /**
     * 入库单号
     */
    private String storageCode;

    /**
     * 供应商id
     */
    private String supplierId;

    /**
     * 供应商名称
     */
    private String supplierName;

    /**
     * 机构id
     */
    private String organizationId;

    /**
     * 入库原因
     */
    private Integer reason;

    /**
     * 总金额
     */
    private BigDecimal money;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 创建人id
     */
    private Long creatorId;

    /**
     * 创建人
     */
    private String creatorName;

    /**
     * 创建时间
     */
    private Date createTime;
}
