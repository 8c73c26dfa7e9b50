/*
 * Pairs a shift time-split id with the number of reservations counted for it. @Accessors(chain =
 * true) makes each setter return this, so values can be set in one chained expression.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.reservation;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Getter
@Setter
@ToString
@Accessors(chain = true)
public class TimeReservationFullStatusDto implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * 班次切割时间段id
     */
    @ApiModelProperty(value = "班次切割时间段id")
    private Long timeSplitConfigId;

    /**
     * 预约数量
     */
    @ApiModelProperty(value = "预约数量")
    private Integer reservationCount;
}
