/*
 * Holds one ICD diagnosis found by a name search. Because the field names match IcdItemEntity, a
 * copy by property name fills it, and a field renamed here would stay empty after that copy.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.mos.icd;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * ICD诊断名称搜索结果，字段名与 IcdItemEntity 一致以便按名复制
 */
@Data
@ApiModel("ICD诊断名称搜索结果")
public class ICDSearchNameResVO {

    @ApiModelProperty(value = "id")
    private Long id;

    @ApiModelProperty(value = "ICD诊断名称")
    private String icdName;

    @ApiModelProperty(value = "ICD诊断编码")
    private String icdCode;

    @ApiModelProperty(value = "ICD诊断副编码")
    private String icdEncode;

    @ApiModelProperty(value = "诊断类型")
    private Integer diagnosticType;
}
