/*
 * Lombok-built data object for one customer's signing record, holding the signing doctor (whose id
 * is the staff id), team, customer and signing time alongside the BaseEntity fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.customersigning;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * Chained accessors make each setter return this, so a record can be filled in one expression.
 */
@Data
@Accessors(chain = true)
public class CustomerSigningVO extends BaseEntity {    /** 医生id = 员工id */
    @ApiModelProperty("医生id = 员工id")
    private Long signingDoctorId;

    /** 团队id */
    @ApiModelProperty("团队id")
    private Long signingTeamId;

    /** 客户id */
    @ApiModelProperty("客户id")
    private Long customerId;

    /** 签约时间 */
    @ApiModelProperty("签约时间")
    private Date signingTime;
}
