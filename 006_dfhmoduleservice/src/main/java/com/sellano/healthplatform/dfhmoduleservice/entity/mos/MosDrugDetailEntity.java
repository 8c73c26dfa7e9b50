/*
 * Maps one row of the mos_drug_detail table to a MyBatis-Plus entity: a single drug line tied to a
 * parent record by mainId and to an external prescription by presId. It carries the drug's
 * identity, dosage, frequency, usage, packaging and price data, with quantities, rates and prices
 * held as BigDecimal. Lombok generates the accessors, so the class holds no logic of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.mos;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

/**
 * Setters return this, so calls can be chained, e.g. new
 * MosDrugDetailEntity().setDrugId(1L).setAmount(BigDecimal.ONE); equals and hashCode also compare
 * the fields inherited from BaseEntity.
 */
@Data
@Accessors(chain = true)
@TableName("mos_drug_detail")
@EqualsAndHashCode(callSuper = true)
public class MosDrugDetailEntity extends BaseEntity {

    /**
     * Fixed serialization version; changing it stops previously serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId("id")
    private Long id;

    /**
     * 处方主表ID
     */
    private Long mainId;

    /**
     * his系统处方id
     */
    private Long presId;

    /**
     * 药品id
     */
    private Long drugId;

    /**
     * 药品名称
     */
    private String drugName;

    /**
     * 频次Id
     */
    private Long frequencyId;

    /**
     * 频次描述
     */
    private String frequencyDesc;

    /**
     * 费用周期系数
     */
    private BigDecimal frequencyRate;

    /**
     * 用法id
     */
    private Long usageId;

    /**
     * 用法描述
     */
    private String usageDesc;

    /**
     * 药品规格
     */
    private String drugSpec;

    /**
     * 医院代码
     */
    private String organCode;

    /**
     * 门店ID
     */
    private String storeId;

    /**
     * 每次单剂量
     */
    private BigDecimal singleDose;

    /**
     * 持续时间
     */
    private Integer duration;

    /**
     * 总数量
     */
    private BigDecimal amount;

    /**
     * 总数量单位
     */
    private String amountUnit;

    /**
     * 整包装单位
     */
    private String wholePackingUnit;

    /**
     * 最小包装单位
     */
    private String minBillPackingUnit;

    /**
     * 最小包装数量
     */
    private BigDecimal minBillPackingNum;

    /**
     * 计量单位
     */
    private String measureUnit;

    /**
     * 计量单位数量
     */
    private BigDecimal measureNum;

    /**
     * 医生备注
     */
    private String docRemark;

    /**
     * 审核备注
     */
    private String verifyRemark;

    /**
     * 生产商
     */
    private String manufacturer;

    /**
     * 单价
     */
    private BigDecimal unitPrice;

    /**
     * 总价
     */
    private BigDecimal totalPrice;

    /**
     * 通用命名的标准代码
     */
    private String drugCommonCode;

}
