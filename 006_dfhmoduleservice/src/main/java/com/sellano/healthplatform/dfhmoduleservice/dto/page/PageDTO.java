/*
 * Carries questionnaire data between callers and the service, with Bean Validation constraints
 * split by group. Every constrained field except id is required when validating with AddGroup or
 * EditGroup, while id is required only under EditGroup. Lombok's @Data generates accessors,
 * equals, hashCode and toString, and the Swagger annotations describe each field for API docs.
 * Because every constraint names explicit groups, validating with the Default group checks none of
 * them.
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
public class PageDTO {

    /**
     * Only EditGroup requires this, so an object validated under AddGroup may leave it null.
     */
    @ApiModelProperty("问卷ID")
    @NotNull(message = "问卷ID不能为空", groups = EditGroup.class)
    private Long id;

    @ApiModelProperty("问卷名称")
    @NotBlank(message = "问卷名称不能为空",groups = {AddGroup.class,EditGroup.class})
    private String pageName;

    @ApiModelProperty("问卷封面的地址")
    @NotBlank(message = "问卷封面的地址不能为空",groups = {AddGroup.class,EditGroup.class})
    private String pageIcon;

    @ApiModelProperty("问卷说明")
    @NotBlank(message = "问卷说明不能为空",groups = {AddGroup.class,EditGroup.class})
    private String pageExplain;

    @ApiModelProperty("问卷简介")
    @NotBlank(message = "问卷简介不能为空",groups = {AddGroup.class,EditGroup.class})
    private String pageIntroduction;

    @ApiModelProperty("是否展示介绍：0：不展示 1：展示")
    @NotNull(message = "是否展示介绍：0：不展示 1：展示不能为空",groups = {AddGroup.class,EditGroup.class})
    private Integer ifShowIntroduction;

    @ApiModelProperty("问卷类型：1 心血管问卷 2骨骼健康测评、3 生活方式测评、4 综合测评、5 随访问卷、6 调查问卷")
    @NotNull(message = "问卷类型：1 心血管问卷 2骨骼健康测评、3 生活方式测评、4 综合测评、5 随访问卷、6 调查问卷不能为空",groups = {AddGroup.class,EditGroup.class})
    private Integer pageType;

    /**
     * Unlike pageType, this list and the fields after it carry no constraints, so they may be null
     * in either group.
     */
    @ApiModelProperty("问卷类型：1 心血管问卷 2骨骼健康测评、3 生活方式测评、4 综合测评、5 随访问卷、6 调查问卷")
    private List<Integer> pageTypeList;

    @ApiModelProperty("问卷依据")
    @NotBlank(message = "问卷依据不能为空",groups = {AddGroup.class,EditGroup.class})
    private String pageBase;

    @ApiModelProperty("问卷状态：0：不发布 1：发布 2：草稿")
    @NotNull(message = "问卷状态：0：不发布 1：发布 2：草稿不能为空",groups = {AddGroup.class,EditGroup.class})
    private Integer pageStatus;

    @ApiModelProperty("二维码信息图片的地址")
    @NotBlank(message = "二维码信息图片的地址不能为空",groups = {AddGroup.class,EditGroup.class})
    private String qrCodeImg;

    @ApiModelProperty("创建人姓名")
    @NotBlank(message = "创建人姓名不能为空",groups = {AddGroup.class,EditGroup.class})
    private String creator;

    @ApiModelProperty(name = "shopIdList",value = "店铺id列表")
    private List<Long> shopIdList;

    private Integer pageIndex;

    private Integer pageSize;
}
