/*
 * Carries an agreement configuration record between request handling and the service layer. Lombok
 * generates accessors, toString, equals and hashCode over all six fields, and Bean Validation
 * groups decide which fields are checked. Validating with AddGroup checks every field except id,
 * while EditGroup also requires id.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@ApiModel(value = "协议配置DTO")
public class AgreementConfigDTO {

    /**
     * Only EditGroup checks this, so a create request may leave id null.
     */
    @NotNull(message = "不能为空", groups = {EditGroup.class})
    @ApiModelProperty(value = "" )
    private Long id;

    @NotNull(message = "协议类型 1 登录协议 2 签约私人医生协议 3 健康档案授权书不能为空", groups = {AddGroup.class,EditGroup.class})
    @ApiModelProperty(value = "协议类型 1 登录协议 2 签约私人医生协议 3 健康档案授权书" )
    private Integer agreementType;

    @NotBlank(message = "协议名称不能为空", groups = {AddGroup.class,EditGroup.class})
    @ApiModelProperty(value = "协议名称" )
    private String agreementName;

    @NotBlank(message = "协议地址不能为空", groups = {AddGroup.class,EditGroup.class})
    @ApiModelProperty(value = "协议地址" )
    private String url;

    /**
     * Lombok's equals compares this with BigDecimal.equals, which counts scale, so versions 1.0
     * and 1.00 make two otherwise identical DTOs unequal.
     */
    @NotNull(message = "协议版本不能为空", groups = {AddGroup.class,EditGroup.class})
    @ApiModelProperty(value = "协议版本" )
    private BigDecimal agreementVersion;

    @NotBlank(message = "创建人名称不能为空", groups = {AddGroup.class,EditGroup.class})
    @ApiModelProperty(value = "创建人名称" )
    private String creatorName;
}
