/*
 * Holds one customer questionnaire record: who answered it, who shared it, the questionnaire and
 * its type, the answers, and follow-up settings, plus list, paging and shop fields. Lombok's @Data
 * generates accessors, equals, hashCode and toString. The validation groups set which fields are
 * required on add and which on edit.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.page;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@ApiModel("客户问卷DTO")
public class CustomerPageDTO {
    /**
     * Required only under EditGroup, so an add request may leave it null.
     */
    @ApiModelProperty("客户问卷ID")
    @NotNull(message = "客户问卷ID不能为空", groups = {EditGroup.class})
    private Long id;
    /**
     * Required under both AddGroup and EditGroup, like pageId and pageType.
     */
    @ApiModelProperty("客户ID")
    @NotNull(message = "客户ID不能为空", groups = {AddGroup.class, EditGroup.class})
    private Long customerId;
    @ApiModelProperty("答题人id")
    private Long creatorId;
    @ApiModelProperty("问卷名字")
    private String pageName;
    @ApiModelProperty("客户Name")
    private String customerName;
    @ApiModelProperty("客户Phone")
    private Long customerPhone;
    @ApiModelProperty("答题人")
    private String answerName;
    @ApiModelProperty("分享人id")
    private Long shareId;
    @ApiModelProperty("分享人平台 1，客户端 2，运营端，3，医生端，4，销售端")
    private Integer shareEnd;
    @ApiModelProperty("分享人")
    private String shareName;
    @ApiModelProperty("分享批次号")
    private String shareBatchNum;
    @ApiModelProperty("问卷ID")
    @NotNull(message = "问卷ID不能为空", groups = {AddGroup.class, EditGroup.class})
    private Long pageId;
    @ApiModelProperty("问卷类型：1心血管测评、2骨骼健康测评、3生活方式测评、4综合测评、5随访问卷、6调查问卷")
    @NotNull(message = "问卷类型：1心血管测评、2骨骼健康测评、3生活方式测评、4综合测评、5随访问卷、6调查问卷不能为空", groups = {AddGroup.class, EditGroup.class})
    private Long pageType;
    /**
     * Holds several type codes from the same scheme as pageType, with no validation constraint.
     */
    @ApiModelProperty("问卷类型：1心血管测评、2骨骼健康测评、3生活方式测评、4综合测评、5随访问卷、6调查问卷")
    private List<Long> pageTypeList;
    @ApiModelProperty("随访相关参数")
    private FollowUpPlanDTO followUpPlanDTO;
    @ApiModelProperty("问题答案")
    private List<CustomerPageAnswerDTO> customerPageAnswerDTOList;
    /**
     * Neither paging field has a constraint, so null passes bean validation.
     */
    private Integer pageSize;
    private Integer pageIndex;
    @ApiModelProperty("游客答题记录")
    private Integer isTourist;
    @ApiModelProperty(value = "店铺id列表", name = "shopIdList")
    private List<Long> shopIdList;
}
