/*
 * Maps one row of the icd_item table to an ICD diagnosis record: its name, ICD-10 and national
 * codes, diagnosis types, the insurance and regional insurance disease code and name, a remark and
 * the name's pinyin. MyBatis-Plus binds it by the id column, and the @Version field serves its
 * optimistic-lock check. Lombok provides the accessors, chained setters, and equality that
 * includes the BaseEntity fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.mos;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * icd列表
 *
 * @TableName icd_item
 */
@TableName(value = "icd_item")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class IcdItemEntity extends BaseEntity {
    /**
     * A fixed serialization version; changing it makes instances serialized under the old value
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(value = "id")
    private Long id;

    /**
     * ICD 编码名称
     */
    private String icdName;

    /**
     * ICD-10编码
     */
    private String icdCode;

    /**
     * ICD-10国标编码
     */
    private String icdEncode;

    /**
     * 诊断类型
     */
    private Integer diagnosticType;

    /**
     * 医保诊断类型
     */
    private Integer medicalInsuranceDiagnosisType;

    /**
     * 医保疾病编码
     */
    private String medicalCode;

    /**
     * 医保疾病名称
     */
    private String medicalName;

    /**
     * 地区辖属医保疾病名称
     */
    private String regionalMedicalInsuranceName;

    /**
     * 地区辖属医保疾病编码
     */
    private String regionalMedicalInsuranceCode;

    /**
     * 版本号
     */
    @Version
    private Long version;

    /**
     * 备注
     */
    private String remark;

    /**
     * 编码名称拼音
     */
    private String icdNamePinyin;
}
