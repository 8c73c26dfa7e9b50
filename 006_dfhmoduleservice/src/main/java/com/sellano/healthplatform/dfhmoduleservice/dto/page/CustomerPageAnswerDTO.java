/*
 * Carries one customer's answer to one questionnaire question, with Bean Validation groups
 * separating the rules for adding and editing; Lombok generates its accessors, equals, hashCode
 * and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.page;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@ApiModel(value = "客户问卷答案DTO")
@Data
public class CustomerPageAnswerDTO {

    /**
     * Required only when validating for edit, so an add request may leave it null.
     */
    @NotNull(message = "客户问卷答案ID不能为空", groups = EditGroup.class)
    @ApiModelProperty("客户问卷答案ID")
    private Long id;

    /**
     * Has no constraint here, nor does groupId, so either may be null in both groups.
     */
    @ApiModelProperty("客户id")
    private Long customerId;

    @ApiModelProperty("组id")
    private Integer groupId;

    /**
     * Each constraint names only AddGroup or EditGroup, so validation run with the default group
     * checks none of them.
     */
    @NotNull(message = "客户问卷ID不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("客户问卷ID")
    private Long customerPageId;

    @NotNull(message = "问题ID不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("问题ID")
    private Long questionId;

    @NotBlank(message = "问题内容不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("问题内容")
    private String questionInfo;

    /**
     * Per its description, 1 is single choice, 2 multiple choice and 3 fill-in.
     */
    @NotNull(message = "1单选 2多选3填空不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("1单选 2多选3填空")
    private Integer questionKind;

    @NotNull(message = "选项ID不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("选项ID")
    private Long choiceId;

    @NotBlank(message = "选项内容不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("选项内容")
    private String choiceInfo;

    /**
     * Blank or whitespace-only text fails in both groups, whatever the questionKind.
     */
    @NotBlank(message = "填空答案不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("填空答案")
    private String answer;
}
