/*
 * Serializable pair linking a staff ID to a shop ID. Lombok generates the accessors, and its
 * chained setters return the object so both values can be set in one expression.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staffshop;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class StaffShopDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("员工ID")
    private Long staffId;

    @ApiModelProperty("门店ID")
    private Long shopId;
}
