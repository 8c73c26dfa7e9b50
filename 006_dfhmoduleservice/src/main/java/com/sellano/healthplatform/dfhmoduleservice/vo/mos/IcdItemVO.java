/*
 * Carries one ICD diagnosis entry: its id, name, main and secondary codes, and a pinyin code of
 * the name. It also holds a Chinese- or Western-medicine type flag, an insurance chronic-disease
 * type, and the matching national 2.0 and regional medical-insurance codes and names. Lombok
 * generates the accessors, equals, hashCode and toString over all of these fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.mos;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

import java.io.Serializable;

/**
 * icd信息VO
 */
@Data
@ToString
@ApiModel("icd信息VO")
public class IcdItemVO implements Serializable {
    /**
     * Pins the serialization version so stored or transmitted instances stay readable after
     * recompiling, as long as the fields keep compatible types.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @ApiModelProperty(value="id")
    private Long id;

    /**
     * ICD诊断名称
     */
    @ApiModelProperty(value="ICD诊断名称")
    private String icdName;

    /**
     * ICD诊断编码
     */
    @ApiModelProperty(value="ICD诊断编码")
    private String icdCode;

    /**
     * ICD诊断副编码
     */
    @ApiModelProperty(value="ICD诊断副编码")
    private String icdEncode;

    /**
     * 诊断类型[1.中医 2.西医]
     */
    @ApiModelProperty(value="诊断类型[1.中医 2.西医]")
    private Integer diagnosticType;

    /**
     * 医保诊断类型4:职工慢病，3居民慢病
     */
    @ApiModelProperty(value="医保诊断类型4:职工慢病，3居民慢病")
    private Integer medicalInsuranceDiagnosisType;

    /**
     * 医保2.0编码
     */
    @ApiModelProperty(value="医保2.0编码")
    private String medicalCode;

    /**
     * 医保2.0名称
     */
    @ApiModelProperty(value="医保2.0名称")
    private String medicalName;

    /**
     * 区域医保名称
     */
    @ApiModelProperty(value="区域医保名称")
    private String regionalMedicalInsuranceName;

    /**
     * 区域医保编码
     */
    @ApiModelProperty(value="区域医保编码")
    private String regionalMedicalInsuranceCode;

    /**
     * 备注
     */
    @ApiModelProperty(value="备注")
    private String remark;

    /**
     * ICD诊断名称拼音码
     */
    @ApiModelProperty(value="ICD诊断名称拼音码")
    private String icdNamePinyin;
}
