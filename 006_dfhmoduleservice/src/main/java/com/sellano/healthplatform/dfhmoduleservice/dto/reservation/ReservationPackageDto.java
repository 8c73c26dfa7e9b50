/*
 * Serializable request pairing one customer id with a list of service ids. The customer id is a
 * Long here, while ReservationDto uses Integer. Lombok supplies the accessors and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.reservation;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
@ToString
public class ReservationPackageDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 预约人ID
     */
    @ApiModelProperty(value = "预约人ID")
    private Long customerId;

    /**
     * 服务id集合
     */
    @ApiModelProperty(value = "服务id集合")
    private List<Long> serviceIdList;
}
