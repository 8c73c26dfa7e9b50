/*
 * Describes a purchase storage record, with its goods lines nested in goodsList as
 * PurchaseStorageGoodsVo objects. Lombok generates the accessors, equals, hashCode and toString.
 * The class does not compute money from the goods lines, and it does not range-check status or
 * reason.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.stock.purchase;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Chained setters allow fluent building, for example new
 * PurchaseStorageVo().setStatus(1).setMoney(amount).
 */
@Accessors(chain = true)
@Data
public class PurchaseStorageVo implements Serializable {
    /**
     * Keeps the serialized form's version stable across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 业务的id
     */
    @ApiModelProperty(value = "业务的id")
    private String viewId;

    /**
     * 入库单号
     */
    @ApiModelProperty(value = "入库单号")
    private String storageCode;

    /**
     * 供应商ID
     */
    @ApiModelProperty(value = "供应商ID")
    private String supplierId;

    /**
     * 组织ID
     */
    @ApiModelProperty(value = "组织ID")
    private String organizationId;

    /**
     * 入库原因 1 采购
     */
    @ApiModelProperty(value = "入库原因 1 采购")
    private Integer reason;

    /**
     * 金额
     */
    @ApiModelProperty(value = "金额")
    private BigDecimal money;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    private String remarks;

    /**
     * 状态 1.草稿 2.已入库
     */
    @ApiModelProperty(value = "状态 1.草稿 2.已入库")
    private Integer status;

    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    private String creatorName;

    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    /**
     * 商品
     */
    private List<PurchaseStorageGoodsVo> goodsList;
}
