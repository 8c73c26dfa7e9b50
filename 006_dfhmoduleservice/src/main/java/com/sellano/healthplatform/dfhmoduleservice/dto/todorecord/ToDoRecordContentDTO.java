/*
 * Bundles the display text for one to-do item: service name and time slot, the chosen person and
 * post, a synergy flag, and the customer's name, age and member level. Lombok adds a builder and
 * both empty and full constructors.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.todorecord;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * <p>
 * 代办内容DTO
 * </p>
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "代办内容")
public class ToDoRecordContentDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "服务名称")
    private String reservationName;

    @ApiModelProperty(value = "服务时间段")
    private String appointmentTime;

    @ApiModelProperty(value = "选择人姓名(医生名称)")
    private String selectName;

    @ApiModelProperty(value = "选择人姓名(医生名称)")
    private String post;

    /**
     * Held as a String, so the codes 1 and 2 come as text, not numbers.
     */
    @ApiModelProperty(value = "是否协同-1 是 2 否", notes = "1 是 2 否")
    private String synergyFlag;

    @ApiModelProperty(value = "客户名称")
    private String customerName;

    /**
     * Age is a String, so it is taken as given text rather than a number.
     */
    @ApiModelProperty(value = "客户年龄")
    private String customerAge;

    @ApiModelProperty(value = "客户会员等级信息")
    private String memberLevel;
}
