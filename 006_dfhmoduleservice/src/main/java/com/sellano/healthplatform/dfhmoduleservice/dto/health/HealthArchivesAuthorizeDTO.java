/*
 * Carries one health-archive authorization: who applies, who authorizes, whether the authorizer
 * agreed (1 yes, 2 no), when they authorized, and the creator's name. Every field except the id is
 * required for both adds and edits. The creator name uses NotBlank, so null, empty or
 * whitespace-only text fails.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 健康档案授权DTO
 */
@ApiModel("健康档案授权DTO")
@Data
public class HealthArchivesAuthorizeDTO {

    /**
     * The id has no Swagger description and is required only in EditGroup, so an add request may
     * send it as null.
     */
    @ApiModelProperty("")
    @NotNull(message = "不能为空", groups = {EditGroup.class})
    private Long id;

    /**
     * 申请人ID
     */
    @ApiModelProperty("申请人ID")
    @NotNull(message = "申请人ID不能为空", groups = {AddGroup.class, EditGroup.class})
    private Long applicantId;

    /**
     * 授权人ID
     */
    @ApiModelProperty("授权人ID")
    @NotNull(message = "授权人ID不能为空", groups = {AddGroup.class, EditGroup.class})
    private Long authorizerId;

    /**
     * 授权人是否同意 1 是 2 否
     */
    @ApiModelProperty("授权人是否同意 1 是 2 否")
    @NotNull(message = "授权人是否同意 1 是 2 否不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer ifAgree;

    /**
     * 授权时间
     */
    @ApiModelProperty("授权时间")
    @NotNull(message = "授权时间不能为空", groups = {AddGroup.class, EditGroup.class})
    private Date authorizerTime;

    /**
     * 创建人名称
     */
    @ApiModelProperty("创建人名称")
    @NotBlank(message = "创建人名称不能为空", groups = {AddGroup.class, EditGroup.class})
    private String creatorName;
}
