/*
 * A serializable data holder describing one drug item, with fields documented for Swagger through
 * the annotations. Lombok @Data generates the getters, setters, equals, hashCode and toString, so
 * the class has no hand-written behaviour. Fields cover the drug's identity, its price and stock,
 * and several packaging levels, each given as a unit ID, a unit name and mostly a quantity.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.mos;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 说明:药品VO
 *
 */
@Data
@ApiModel("药品VO")
public class MosDrugItemVO implements Serializable {

    /**
     * A fixed version ID lets serialized instances still be read after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("id")
    private Long id;

    /**
     * Codes 1, 2 and 3 follow the annotation; being an Integer, the field may also be null.
     */
    @ApiModelProperty("1西药2中成药3中药")
    private Integer type;

    @ApiModelProperty("商品名")
    private String productName;

    @ApiModelProperty("药品商品编号")
    private String productCode;

    @ApiModelProperty("通用名")
    private String commonName;

    @ApiModelProperty("药品通用名编码")
    private String commonCode;

    @ApiModelProperty("药品规格")
    private String drugSpec;

    @ApiModelProperty("药品性质")
    private String drugProperty;

    @ApiModelProperty("药品批准文号")
    private String drugApprovalNumber;

    /**
     * BigDecimal keeps decimal amounts exact, unlike double.
     */
    @ApiModelProperty("药品价格")
    private BigDecimal price;

    /**
     * Stock is a BigDecimal, so fractional quantities are possible.
     */
    @ApiModelProperty("药品库存")
    private BigDecimal qyt;

    @ApiModelProperty("库存包装单位ID")
    private Long stockPackingUnitId;

    @ApiModelProperty("库存包装单位")
    private String stockPackingUnitName;

    @ApiModelProperty("整包装单位ID")
    private Long wholePackingUnitId;

    @ApiModelProperty("整包装单位")
    private String wholePackingUnitName;

    @ApiModelProperty("整包装数量")
    private BigDecimal wholePackingNum;

    @ApiModelProperty("规格包装单位ID")
    private Long specPackingUnitId;

    @ApiModelProperty("规格包装单位")
    private String specPackingUnitName;

    /**
     * Unlike the other packing quantities, this one is an Integer and holds whole numbers only.
     */
    @ApiModelProperty("规格包装数量")
    private Integer specPackingNum;

    @ApiModelProperty("最小计费包装单位ID")
    private Long minBillPackingUnitId;

    @ApiModelProperty("最小计费包装单位")
    private String minBillPackingUnitName;

    @ApiModelProperty("最小计费包装数量")
    private BigDecimal minBillPackingNum;

    @ApiModelProperty("计量单位ID")
    private Long measureUnitId;

    @ApiModelProperty("计量单位")
    private String measureUnitName;

    @ApiModelProperty("计量单位数量")
    private BigDecimal measureNum;

    @ApiModelProperty("生产企业")
    private String manufacturer;

    @ApiModelProperty("剂型")
    private String dosageForm;

    @ApiModelProperty("社保分类")
    private String socialSecurityClass;

    @ApiModelProperty("贮存条件")
    private String storageConditions;

    @ApiModelProperty("使用id")
    private Long usageId;

    @ApiModelProperty("药品状态")
    private String status;

    @ApiModelProperty("更新时间")
    private Date updateTime;
}
