/*
 * Requests a package booking for one customer together with the list of service ids to reserve.
 * customerId is Long here, unlike the Integer in ReservationDto.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.dto.reservation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * 预约套餐 dto
 */
@Getter
@Setter
@ToString
public class ReservationPackageDto implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "预约人ID")
    private Long customerId;
    @ApiModelProperty(value = "服务id集合")
    private List<Long> serviceIdList;

}
