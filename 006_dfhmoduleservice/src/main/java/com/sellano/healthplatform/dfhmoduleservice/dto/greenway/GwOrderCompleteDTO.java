/*
 * Input for completing a green-way order: the order ID plus the hospital, department and date of
 * the actual visit, each marked required.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.greenway;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;

/**
 * <p>
 *  绿通订单完成入参
 * </p>
 *
 */
@Data
public class GwOrderCompleteDTO implements Serializable {
    @ApiModelProperty(value = "绿通订单ID", example = "123456", required = true)
    @NotNull(message = "id不能为空")
    private Long greenWayOrderId;

    @ApiModelProperty(value = "实际就诊医院", example = "XXX医院", required = true)
    @NotNull(message = "实际就诊医院不能为空")
    private String actualHospital;

    @ApiModelProperty(value = "实际就诊科室", example = "内科", required = true)
    @NotNull(message = "实际就诊科室不能为空")
    private String actualDepartment;

    @ApiModelProperty(value = "实际就诊日期", example = "2022-12-31 10:30:00", required = true)
    @NotNull(message = "实际就诊日期不能为空")
    private Date actualReservationTime;
}
