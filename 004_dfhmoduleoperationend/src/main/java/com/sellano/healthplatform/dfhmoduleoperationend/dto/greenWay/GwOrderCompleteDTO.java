/*
 * Carries what an operator submits to complete a green-way booking: the order id plus the
 * hospital, department and time of the visit.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.dto.greenWay;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class GwOrderCompleteDTO implements Serializable {

    /**
     * Must match an existing green-way order id.
     */
    @ApiModelProperty(value = "绿通订单ID", required = true, example = "123456")
    @NotNull(message = "id不能为空")
    private Long greenWayOrderId;

    @ApiModelProperty(value = "实际就诊医院", required = true, example = "XXX医院")
    @NotNull(message = "实际就诊医院不能为空")
    private String actualHospital;

    /**
     * Same rule as the hospital field: null is rejected but an empty string passes.
     */
    @ApiModelProperty(value = "实际就诊科室", required = true, example = "内科")
    @NotNull(message = "实际就诊科室不能为空")
    private String actualDepartment;

    /**
     * Bound from JSON, and its text format depends on the application's date settings.
     */
    @ApiModelProperty(value = "实际就诊日期", required = true, example = "2022-12-31 10:30:00")
    @NotNull(message = "实际就诊日期不能为空")
    private Date actualReservationTime;
}
