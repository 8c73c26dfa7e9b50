/*
 * Holds one drug product record for the mos_drug_item table: its type, names, codes,
 * specification, approval number, price, retail quantity, maker, dosage form, insurance class,
 * storage conditions and status. Several packing levels (stock, whole, spec, minimum billing,
 * measure) each store a unit ID with its unit name, and most also store a quantity. Lombok
 * generates the accessors, and MyBatis-Plus maps the fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.mos;

import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

/**
 * Setters return this because of chain accessors, so values can be set in one statement, such as
 * new MosDrugItemEntity().setType(1).setPrice(price). Equality includes the BaseEntity fields, so
 * two objects whose own fields match but whose base fields differ are not equal.
 */
@TableName("mos_drug_item")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class MosDrugItemEntity extends BaseEntity {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after recompiling, as long
     * as this value is not changed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 商品类型
     */
    private Integer type;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 商品编码
     */
    private String productCode;
    /**
     * 通用名称
     */
    private String commonName;

    /**
     * 通用名称编码
     */
    private String commonCode;

    /**
     * 药物规格
     */
    private String drugSpec;

    /**
     * 药物性质
     */
    private String drugProperty;

    /**
     * 批准文号
     */
    private String drugApprovalNumber;

    /**
     * 售价
     */
    private BigDecimal price;

    /**
     * 零售数量
     */
    private BigDecimal qyt;

    /**
     * 库存单位ID
     */
    private Long stockPackingUnitId;

    /**
     * 库存单位名称
     */
    private String stockPackingUnitName;

    /**
     * 整包装单位ID
     */
    private Long wholePackingUnitId;

    /**
     * 整包装单位名称
     */
    private String wholePackingUnitName;

    /**
     * 整包装数量
     */
    private BigDecimal wholePackingNum;

    /**
     * 规格包装单位ID
     */
    private Long specPackingUnitId;

    /**
     * 规格包装单位名称
     */
    private String specPackingUnitName;

    /**
     * 规格包装数量
     */
    private BigDecimal specPackingNum;

    /**
     * 最小销售单元单位ID
     */
    private Long minBillPackingUnitId;

    /**
     * 最小销售单元单位名称
     */
    private String minBillPackingUnitName;

    /**
     * 最小销售单元数量
     */
    private BigDecimal minBillPackingNum;

    /**
     * 度量单位ID
     */
    private Long measureUnitId;

    /**
     * 度量单位名称
     */
    private String measureUnitName;

    /**
     * 度量数量
     */
    private BigDecimal measureNum;

    /**
     * 生厂商
     */
    private String manufacturer;

    /**
     * 剂型
     */
    private String dosageForm;

    /**
     * 医保分类
     */
    private String socialSecurityClass;

    /**
     * 储藏条件
     */
    private String storageConditions;

    /**
     * 状态
     */
    private String status;

}
