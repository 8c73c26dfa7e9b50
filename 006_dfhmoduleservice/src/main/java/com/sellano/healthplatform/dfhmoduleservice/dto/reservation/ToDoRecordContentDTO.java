package com.sellano.healthplatform.dfhmoduleservice.dto.reservation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @ClassName: ToDoRecordContentDTO
 * @Deacription: 代办内容
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ApiModel("代办内容")
public class ToDoRecordContentDTO implements Serializable {
    /**
     * Fixed version id for Java serialization, so a stream written under a different id is
     * rejected with InvalidClassException when it is read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 服务名称
     */
    @ApiModelProperty("服务名称")
    private String reservationName;

    /**
     * 服务时间段
     */
    @ApiModelProperty("服务时间段")
    private String appointmentTime;


    /**
     * 选择人姓名(医生名称)
     */
    @ApiModelProperty("选择人姓名(医生名称)")
    private String selectName;


    /**
     * 选择人姓名(医生名称)
     */
    @ApiModelProperty("选择人姓名(医生名称)")
    private String post;


    /**
     * 是否协同-1 是 2 否
     * 1 是 2 否
     */
    @ApiModelProperty(value = "是否协同-1 是 2 否", notes = "1 是 2 否")
    private String synergyFlag;


    /**
     * 客户名称
     */
    @ApiModelProperty("客户名称")
    private String customerName;

    /**
     * 客户年龄
     */
    @ApiModelProperty("客户年龄")
    private String customerAge;

    /**
     * 客户会员等级信息
     */
    @ApiModelProperty("客户会员等级信息")
    private String memberLevel;

}
