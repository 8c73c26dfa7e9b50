/*
 * Pairs a customer with a signing doctor and a signing team, using Lombok-generated getters and
 * chainable setters.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.customersigning;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * <p>
 *  签约实体
 * </p>
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class CustomerSigningDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Because callSuper is false, equality and hash code compare only these three ids.
     */
    @ApiModelProperty(value = "signing_doctor_id")
    private Long signingDoctorId;

    @ApiModelProperty(value = "signing_team_id")
    private Long signingTeamId;

    @ApiModelProperty(value = "客户id")
    private Long customerId;


}
