/*
 * Carries one prescription's details to the front end as a plain data holder; Lombok's @Data
 * generates accessors, equals, hashCode and toString, and the Swagger annotations document each
 * field.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.mos;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>
 * 处方信息表 前端返回对象
 * </p>
 *
 */
@ApiModel("处方信息VO")
@Data
public class MosDrugPrescriptionVO implements Serializable {

    /**
     * An explicit value stops Java serialization from computing one from the class shape, so
     * adding fields alone does not break deserialization.
     */
    private static final long serialVersionUID=1L;

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("医嘱主表ID")
    private String mainId;

    @ApiModelProperty("")
    private String ossUrl;

    @ApiModelProperty("就诊记录ID")
    private String admId;

    /**
     * BigDecimal keeps the amount exact, which double arithmetic would not.
     */
    @ApiModelProperty("处方药价")
    private BigDecimal price;

    @ApiModelProperty("")
    private BigDecimal storePrice;

    @ApiModelProperty("处方笺htmlurl")
    private String htmlUrl;

    @ApiModelProperty("图片url")
    private String pngUrl;

    @ApiModelProperty("处方类型 1-西药 2-中成药 3-中药 4-西药和中成药")
    private Integer presType;

    @ApiModelProperty("开处方时间")
    private String recipeDate;

    @ApiModelProperty("his处方号")
    private String hisRecipeNo;

    @ApiModelProperty("药品种类数")
    private Integer drugKindCount;

    /**
     * Only codes 0 and 3 are documented for this flag.
     */
    @ApiModelProperty("自费标识 0-自费 3-医保")
    private Integer ownFlag;

    @ApiModelProperty("处方类型 0-普通 1-生育 2-门特 3-混合")
    private Integer feeType;

    @ApiModelProperty("煎药方式")
    private String creatFlag;
}
