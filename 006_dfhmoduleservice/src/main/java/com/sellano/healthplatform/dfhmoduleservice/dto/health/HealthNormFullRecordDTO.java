/*
 * Carries one recorded indicator value with its second- and third-level codes, unit, source, score
 * and status; Lombok generates accessors, equals and hashCode, and Bean Validation groups make
 * every field except id and recordTime required for add and edit, with id required for edit only.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public class HealthNormFullRecordDTO {

    @NotNull(message = "不能为空",groups = EditGroup.class)
    private Long id;

    @NotBlank(message = "二级指标编码不能为空",groups = {AddGroup.class,EditGroup.class})
    private String secondNormCode;

    @NotBlank(message = "指标编码不能为空",groups = {AddGroup.class,EditGroup.class})
    private String thirdNormCode;

    @NotBlank(message = "指标名称不能为空",groups = {AddGroup.class,EditGroup.class})
    private String thirdNormName;

    /**
     * Held as text, so any non-blank reading passes validation, numeric or not.
     */
    @NotBlank(message = "记录值不能为空",groups = {AddGroup.class,EditGroup.class})
    private String recordValue;

    @NotBlank(message = "数据单位不能为空",groups = {AddGroup.class,EditGroup.class})
    private String dataUnit;

    private Date recordTime;

    @NotBlank(message = "指标数据来源不能为空",groups = {AddGroup.class,EditGroup.class})
    private String normSource;

    @NotNull(message = "分数不能为空",groups = {AddGroup.class,EditGroup.class})
    private Integer score;

    /**
     * Per its message, 1 means low, 2 normal and 3 high.
     */
    @NotNull(message = "状态 1 偏低 2 正常 3 偏高不能为空",groups = {AddGroup.class,EditGroup.class})
    private Integer status;


}
