/*
 * Carries one health-archive authorization between an applicant and an authorizer: an agreement
 * flag (1 yes, 2 no), the authorization time, creator and modifier details, and a deletion flag (0
 * normal, 1 deleted). It implements Serializable, and Lombok generates its accessors, equals and
 * hashCode.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 健康档案授权 VO
 * </p>
 *
 */
@Data
@ApiModel("健康档案授权VO")
public class HealthArchivesAuthorizeVO implements Serializable {

    /**
     * Kept constant so serialized instances remain readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Record identifier; its Swagger description is an empty string, so the generated docs show no
     * text for it.
     */
    @ApiModelProperty("")
    private Long id;

    /**
     * 申请人ID
     */
    @ApiModelProperty("申请人ID")
    private Long applicantId;

    /**
     * 授权人ID
     */
    @ApiModelProperty("授权人ID")
    private Long authorizerId;

    /**
     * 授权人是否同意 1 是 2 否
     */
    @ApiModelProperty("授权人是否同意 1 是 2 否")
    private Integer ifAgree;

    /**
     * 授权时间
     */
    @ApiModelProperty("授权时间")
    private Date authorizerTime;

    /**
     * 创建者ID
     */
    @ApiModelProperty("创建者ID")
    private Long creatorId;

    /**
     * 创建人名称
     */
    @ApiModelProperty("创建人名称")
    private String creatorName;

    /**
     * 修改人
     */
    @ApiModelProperty("修改人")
    private String updateName;

    /**
     * 0正常1删除
     */
    @ApiModelProperty("0正常1删除")
    private Integer isDel;

}
