/*
 * Maps one row of the mos_drug_prescription table through MyBatis-Plus, on top of the fields
 * inherited from BaseEntity: a prescription's foreign key mainId, its visit id, fees, stored file
 * locations and dosing figures.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.mos;

import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

/**
 * Lombok generates getters, setters and equals/hashCode that also take the BaseEntity fields into
 * account. With chain = true each setter returns this, so several values can be set in one chained
 * expression. The generated toString lists only the fields declared here.
 */
@TableName("mos_drug_prescription")
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@ToString
public class MosDrugPrescriptionEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * 处方外键
     */
    private Long mainId;

    /**
     * 处方编号
     */
    private String prsectiptionNo;

    /**
     * OSS地址
     */
    private String ossUrl;
    /**
     * 就诊Id
     */
    private Long admId;

    /**
     * 处方费用
     */
    private BigDecimal price;

    /**
     * 保存传进的数据信息
     */
    private BigDecimal storePrice;

    /**
     * html地址
     */
    private String htmlUrl;

    /**
     * 图片地址
     */
    private String pngUrl;

    /**
     * 处方类型
     */
    private Integer presType;

    /**
     * 开方日期
     */
    private String recipeDate;

    /**
     * 医嘱号
     */
    private String hisRecipeNo;

    /**
     * 药品数量
     */
    private Integer drugKindCount;

    /**
     * 院内院外
     */
    private Integer ownFlag;

    /**
     * 费别
     */
    private Integer feeType;

    /**
     * 处方费用是否需要代煎费
     */
    private String creatFlag;

    /**
     * The fee, frequency, usage and dosing-count fields below carry Swagger labels, so they show
     * up with descriptions in generated API documentation.
     */
    @ApiModelProperty(value = "调配费")
    private BigDecimal drugRemarkAmount;

    @ApiModelProperty(value = "代煎费")
    private BigDecimal creatAmount;

    @ApiModelProperty(value = "频次ID")
    private Long frequencyId;

    @ApiModelProperty(value = "整方用法ID")
    private Long drugUsageId;

    @ApiModelProperty(value = "剂数")
    private Integer ageNum;

    @ApiModelProperty(value = "每日剂数")
    private BigDecimal dayAgeNum;

    @ApiModelProperty(value = "用药天数")
    private Integer useDays;

    private String Remark;

    private String dosageForm;

}
