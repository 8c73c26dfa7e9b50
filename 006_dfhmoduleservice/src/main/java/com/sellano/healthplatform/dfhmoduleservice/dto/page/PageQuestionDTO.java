/*
 * Links a question to a questionnaire, along with its sequence number and the source question and
 * choice for a jump. It is validated per group in the same way as PageDTO: id is required only
 * under EditGroup, and every other field is required under both AddGroup and EditGroup.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.page;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 问卷题目DTO
 */
@Data
@ApiModel("问卷题目DTO")
public class PageQuestionDTO {

    @ApiModelProperty("问卷题目ID")
    @NotNull(message = "问卷题目ID不能为空",groups = EditGroup.class)
    private Long id;

    @ApiModelProperty("问卷ID")
    @NotNull(message = "问卷ID不能为空",groups = {AddGroup.class,EditGroup.class})
    private Long pageId;

    @ApiModelProperty("题目ID")
    @NotNull(message = "题目ID不能为空",groups = {AddGroup.class,EditGroup.class})
    private Long questionId;

    @ApiModelProperty("跳题的源头题目ID")
    @NotNull(message = "跳题的源头题目ID不能为空",groups = {AddGroup.class,EditGroup.class})
    private Long quesitonSourceId;

    @ApiModelProperty("跳题的源头题目选项ID")
    @NotNull(message = "跳题的源头题目选项ID不能为空",groups = {AddGroup.class,EditGroup.class})
    private Long choiceSourceId;

    @ApiModelProperty("题目序号")
    @NotNull(message = "题目序号不能为空",groups = {AddGroup.class,EditGroup.class})
    private Long quesitonNo;
}
