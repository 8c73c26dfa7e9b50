/*
 * Holds one ICD diagnosis entry as request data for adding or editing it, plus free search and
 * paging fields. Bean Validation constraints are tied to the AddGroup and EditGroup marker types,
 * so they are checked only when a caller validates with one of those groups; validating with the
 * default group alone checks none of them.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
@ApiModel("icd信息DTO")
public class IcdItemDTO {

    /**
     * Required only in EditGroup, so an add request may leave id null while an edit must supply
     * it.
     */
    @NotNull(message = "id不能为空", groups = {EditGroup.class})
    @ApiModelProperty("id")
    private Long id;

    /**
     * The search text has no constraint, so it may be null in either group.
     */
    private String search;

    /**
     * NotBlank rejects null, empty and whitespace-only text, so a value of " " fails for every
     * string field marked with it.
     */
    @NotBlank(message = "ICD诊断名称不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("ICD诊断名称")
    private String icdName;

    @NotBlank(message = "ICD诊断编码不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("ICD诊断编码")
    private String icdCode;

    @NotBlank(message = "ICD诊断副编码不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("ICD诊断副编码")
    private String icdEncode;

    /**
     * NotNull only rejects null and no range is enforced, so a value such as 5 passes validation.
     */
    @NotNull(message = "诊断类型[1.中医 2.西医]不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("诊断类型[1.中医 2.西医]")
    private Integer diagnosticType;

    @NotNull(message = "医保诊断类型4:职工慢病，3居民慢病不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("医保诊断类型4:职工慢病，3居民慢病")
    private Integer medicalInsuranceDiagnosisType;

    @NotBlank(message = "医保2.0编码不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("医保2.0编码")
    private String medicalCode;

    @NotBlank(message = "医保2.0名称不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("医保2.0名称")
    private String medicalName;

    @NotBlank(message = "区域医保名称不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("区域医保名称")
    private String regionalMedicalInsuranceName;

    @NotBlank(message = "区域医保编码不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("区域医保编码")
    private String regionalMedicalInsuranceCode;

    @NotBlank(message = "备注不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("备注")
    private String remark;

    @NotBlank(message = "ICD诊断名称拼音码不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("ICD诊断名称拼音码")
    private String icdNamePinyin;

    /**
     * The paging fields have no constraints and may be null in every group.
     */
    private Integer pageSize;

    private Integer pageIndex;
}
