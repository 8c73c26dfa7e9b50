/*
 * Carries what is needed to show and price one drug line: identity and code, names and spec, unit
 * price, dosing instructions, and the packing and measure units that quantities are given in.
 * Quantities and prices are BigDecimal, so fractional doses such as 0.5 keep exact decimal values.
 * Unlike most DTOs in this module it does not implement Serializable, so it cannot go through
 * Java's built-in serialization and has to be stored in a format such as JSON.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 购物车中的一条药品记录，按订单号和药品类型存于Redis
 */
@Data
public class DrugRecordDto {

    @ApiModelProperty(name = "id", value = "药品ID", dataType = "Long")
    private Long id;

    @ApiModelProperty(name = "type", value = "药品类型", dataType = "Integer")
    private Integer type;

    @ApiModelProperty(name = "drugCode", value = "药品编码", dataType = "String")
    private String drugCode;

    @ApiModelProperty(name = "productName", value = "药品名称", dataType = "String")
    private String productName;

    @ApiModelProperty(name = "commonName", value = "药品通用名", dataType = "String")
    private String commonName;

    @ApiModelProperty(name = "drugSpec", value = "药品规格", dataType = "String")
    private String drugSpec;

    @ApiModelProperty(name = "price", value = "单价", dataType = "BigDecimal")
    private BigDecimal price;

    @ApiModelProperty(name = "singleDoes", value = "单次剂量", dataType = "BigDecimal")
    private BigDecimal singleDoes;

    @ApiModelProperty(name = "drugDosage", value = "取药量", dataType = "BigDecimal")
    private BigDecimal drugDosage;

    /**
     * This field is separate from drugDosage, so the charged quantity and the dispensed quantity
     * can hold different values. This class does not compute either one from the other.
     */
    @ApiModelProperty(name = "priceDrugDosage", value = "计价取药量", dataType = "BigDecimal")
    private BigDecimal priceDrugDosage;

    @ApiModelProperty(name = "wholePackingUnit", value = "整包单位", dataType = "String")
    private String wholePackingUnit;

    @ApiModelProperty(name = "minBillPackingUnit", value = "最小包装单位", dataType = "String")
    private String minBillPackingUnit;

    @ApiModelProperty(name = "minBillPackingNum", value = "最小包装数量", dataType = "BigDecimal")
    private BigDecimal minBillPackingNum;

    @ApiModelProperty(name = "measureUnit", value = "计量单位", dataType = "String")
    private String measureUnit;

    @ApiModelProperty(name = "measureNum", value = "计量数量", dataType = "BigDecimal")
    private BigDecimal measureNum;

    @ApiModelProperty(name = "frequencyDesc", value = "用药频次", dataType = "String")
    private String frequencyDesc;

    @ApiModelProperty(name = "drugUsageDesc", value = "用法", dataType = "String")
    private String drugUsageDesc;

    @ApiModelProperty(name = "usageDesc", value = "用法描述", dataType = "String")
    private String usageDesc;

    @ApiModelProperty(name = "cycle", value = "用药周期", dataType = "String")
    private String cycle;

    @ApiModelProperty(name = "reason", value = "用药原因", dataType = "String")
    private String reason;

    @ApiModelProperty(name = "remark", value = "备注", dataType = "String")
    private String remark;
}
