/*
 * Carries the fields of a questionnaire page for create and update requests. Bean Validation
 * groups decide which rules apply: AddGroup checks the required content fields, and EditGroup
 * checks those plus the id. Lombok's @Data supplies accessors, equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.page;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@ApiModel("问卷DTO")
public class PageSaveDTO {
    /**
     * Checked only under EditGroup, so a create request may leave it null while an update must
     * name the existing questionnaire.
     */
    @NotNull(message = "问卷ID不能为空", groups = {EditGroup.class})
    @ApiModelProperty("问卷ID")
    private Long id;

    /**
     * Has no constraint in either group, so it may be null on create and on update.
     */
    @ApiModelProperty("问卷viewID")
    private String pageViewId;

    @NotBlank(message = "问卷名称不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("问卷名称")
    private String pageName;

    @NotBlank(message = "问卷封面的地址不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("问卷封面的地址")
    private String pageIcon;

    @NotBlank(message = "问卷说明不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("问卷说明")
    private String pageExplain;

    @NotBlank(message = "问卷简介不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("问卷简介")
    private String pageIntroduction;

    /**
     * NotNull rejects only a missing value; the 0/1 meanings listed in the description are not
     * enforced here.
     */
    @NotNull(message = "是否展示介绍：0：不展示 1：展示不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("是否展示介绍：0：不展示 1：展示")
    private Integer ifShowIntroduction;

    @NotNull(message = "问卷类型：1 心血管问卷 2骨骼健康测评、3 生活方式测评、4 综合测评、5 随访问卷、6 调查问卷不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("问卷类型：1 心血管问卷 2骨骼健康测评、3 生活方式测评、4 综合测评、5 随访问卷、6 调查问卷")
    private Integer pageType;

    @NotBlank(message = "问卷依据不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("问卷依据")
    private String pageBase;

    /**
     * Likewise any non-null integer passes validation, so 3 would be accepted just as 0, 1 or 2.
     */
    @NotNull(message = "问卷状态：0：不发布 1：发布 2：草稿不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("问卷状态：0：不发布 1：发布 2：草稿")
    private Integer pageStatus;

    @NotBlank(message = "二维码信息图片的地址不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("二维码信息图片的地址")
    private String qrCodeImg;

    @NotBlank(message = "创建人姓名不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty("创建人姓名")
    private String creator;

    /**
     * Carries no constraint, so null or an empty list passes either group.
     */
    @ApiModelProperty("题目")
    private List<QuestionSaveDTO> questionSaveDtoList;

    /**
     * This field and answerDuration below are optional under both groups.
     */
    @ApiModelProperty("备注")
    private String pageRemark;

    @ApiModelProperty("答题时长")
    private String answerDuration;


}
