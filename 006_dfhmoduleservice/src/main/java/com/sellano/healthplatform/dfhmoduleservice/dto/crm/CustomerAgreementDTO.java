/*
 * Links a customer to an agreement by id, carrying the agreement name and creator name alongside,
 * as a Lombok-generated bean described in Swagger docs. Under AddGroup every field except id must
 * be present, and EditGroup also requires id. Constraints declared only with groups are skipped
 * when validation runs on the default group.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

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
@ApiModel("客户协议DTO")
public class CustomerAgreementDTO {

    @NotNull(message = "不能为空", groups = {EditGroup.class})
    @ApiModelProperty(value = "" )
    private Long id;

    @NotNull(message = "客户ID不能为空", groups = {AddGroup.class,EditGroup.class})
    @ApiModelProperty(value = "客户ID" )
    private Long customerId;

    @NotNull(message = "协议ID不能为空", groups = {AddGroup.class,EditGroup.class})
    @ApiModelProperty(value = "协议ID" )
    private Long agreementId;

    /**
     * NotBlank rejects null, empty and whitespace-only names such as "  ".
     */
    @NotBlank(message = "协议名称不能为空", groups = {AddGroup.class,EditGroup.class})
    @ApiModelProperty(value = "协议名称" )
    private String agreementName;

    @NotBlank(message = "创建人名称不能为空", groups = {AddGroup.class,EditGroup.class})
    @ApiModelProperty(value = "创建人名称" )
    private String creatorName;

}
