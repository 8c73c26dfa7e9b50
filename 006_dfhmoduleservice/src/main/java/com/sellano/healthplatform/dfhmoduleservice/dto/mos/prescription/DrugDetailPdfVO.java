package com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 处方笺上的一行药品，字段名与 MosDrugDetailEntity 一致以便按名复制
 */
@Data
public class DrugDetailPdfVO {

    /**
     * 药品ID
     */
    private Long drugId;

    /**
     * 药品名称
     */
    private String drugName;

    /**
     * 药品规格
     */
    private String drugSpec;

    /**
     * 单次剂量
     */
    private BigDecimal singleDose;

    /**
     * 用药频次
     */
    private String frequencyDesc;

    /**
     * 用法
     */
    private String usageDesc;

    /**
     * 用药天数
     */
    private Integer duration;

    /**
     * 取药量（文本，去掉末尾多余的0后打印）
     */
    private String amount;

    /**
     * 取药量单位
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
     * 计量单位
     */
    private String measureUnit;

    /**
     * 生产厂家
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
     * 医生嘱托
     */
    private String docRemark;
}
