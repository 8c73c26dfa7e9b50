/*
 * A validated request body for one of a doctor's common expressions, filed under a sorted
 * first-level title. Which constraints apply depends on the validation group the caller activates.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.doctor;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;
import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
public class DoctorUsefulExpressionsDTO {

    /**
     * This is required only under EditGroup, so an add request may omit the id but an edit must
     * name the record.
     */
    @NotNull(message = "不能为空", groups = {EditGroup.class})
    private Long id;

    @NotNull(message = "医生ID不能为空",groups = {AddGroup.class, EditGroup.class})
    private Long doctorId;

    /**
     * NotBlank rejects null, empty and whitespace-only text, while the sort fields only need to be
     * non-null.
     */
    @NotBlank(message = "一级标题不能为空", groups = {AddGroup.class, EditGroup.class})
    private String firstTitle;

    @NotNull(message = "一级标题排序不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer firstTitleSort;

    @NotBlank(message = "常用表达不能为空", groups = {AddGroup.class, EditGroup.class})
    private String commonExpression;

    @NotNull(message = "常用表达排序不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer commonExpressionSort;
}
