/*
 * Carries one drug line of a prescription, with its dosing, packing units and prices, for the API
 * layer. Lombok's @Data generates the getters, setters, equals, hashCode and toString for every
 * field, and the Swagger annotations label each field in the generated API docs. It holds no logic
 * and no shared state.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.mos;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @Desc ：处方药品信息
 */
@Data
@ApiModel(value = "处方药品详情VO")
public class MosDrugDetailVO implements Serializable{

    /**
     * Pinned to 1, so Java serialization checks this value rather than one computed from the
     * class's fields.
     */
    private static final long serialVersionUID=1L;

    @ApiModelProperty(value = "id")
    private Long id;
    @ApiModelProperty(value = "医嘱主表ID")
    private Long mainId;
    @ApiModelProperty(value = "处方id")
    private Long presId;
    @ApiModelProperty(value = "药品ID")
    private Long drugId;
    @ApiModelProperty(value = "药品名称")
    private String drugName;
    /**
     * Frequency and usage ids are strings, unlike the numeric record ids above.
     */
    @ApiModelProperty(value = "频次ID")
    private String frequencyId;
    @ApiModelProperty(value = "频次描述")
    private String frequencyDesc;
    /**
     * BigDecimal keeps rates, doses, quantities and prices as exact decimals rather than binary
     * floating point.
     */
    @ApiModelProperty(value = "频次换算率")
    private BigDecimal frequencyRate;
    @ApiModelProperty(value = "用法ID")
    private String usageId;
    @ApiModelProperty(value = "用法描述")
    private String usageDesc;
    @ApiModelProperty(value = "药品规格")
    private String drugSpec;
    /**
     * These two fields have empty Swagger descriptions, so the API docs show no text for them.
     */
    @ApiModelProperty(value = "")
    private String organCode;
    @ApiModelProperty(value = "")
    private String storeId;
    @ApiModelProperty(value = "单次剂量")
    private BigDecimal singleDose;
    /**
     * Boxed Integer, so the course length can be null when unset.
     */
    @ApiModelProperty(value = "疗程（天）")
    private Integer duration;
    @ApiModelProperty(value = "取药量")
    private BigDecimal amount;
    @ApiModelProperty(value = "取药量单位")
    private String amountUnit;
    @ApiModelProperty(value = "整包装单位")
    private String wholePackingUnit;
    @ApiModelProperty(value = "最小计费包装单位")
    private String minBillPackingUnit;
    @ApiModelProperty(value = "最小计费包装单位数量")
    private BigDecimal minBillPackingNum;
    @ApiModelProperty(value = "剂量单位")
    private String measureUnit;
    @ApiModelProperty(value = "剂量单位数量")
    private BigDecimal measureNum;
    @ApiModelProperty(value = "医生备注")
    private String docRemark;
    @ApiModelProperty(value = "审单药师备注")
    private String verifyRemark;
    @ApiModelProperty(value = "生产企业")
    private String manufacturer;
    @ApiModelProperty(value = "单价")
    private BigDecimal unitPrice;
    @ApiModelProperty(value = "总价")
    private BigDecimal totalPrice;
    @ApiModelProperty(value = "药品通用编码")
    private String drugCommonCode;
}
