/*
 * Holds the input for saving one reservation of a service or an activity. Lombok supplies the
 * getters, setters and toString, and nothing here validates or defaults a field.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.dto.reservation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

/**
 * 保存预约信息 dto
 */
@Getter
@Setter
@ToString
public class ReservationDto implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Codes are boxed Integers, so an omitted value stays null and unlisted numbers pass
     * unchecked.
     */
    @ApiModelProperty(value = "预约类型：1 服务 2 活动")
    private Integer reservationType;
    @ApiModelProperty(value = "服务ID 或 活动ID")
    private Integer dataId;
    @ApiModelProperty(value = "服务或者 活动名称")
    private String reservationName;
    @ApiModelProperty(value = "预约人ID")
    private Integer customerId;
    @ApiModelProperty(value = "预约人名字")
    private String customerName;
    @ApiModelProperty(value = "预约人电话")
    private String customerTelephone;
    @ApiModelProperty(value = "销售ID - 接待人")
    private Integer saleId;
    @ApiModelProperty(value = "是否协同  1 是 2 否  ")
    private Integer synergyFlag;
    @ApiModelProperty(value = "服务人员ID - 针对服务中 服务资源为【人员服务】")
    private Integer servicePersonId;
    @ApiModelProperty(value = "预约日期")
    private Date reservationDate;
    @ApiModelProperty(value = "预约状态：1待到店2待核销3已完成4已取消5爽约")
    private Integer status;
    @ApiModelProperty(value = "预约备注")
    private String remark;
    @ApiModelProperty(value = "预约时间id")
    private Long reservationTimeId;
    @ApiModelProperty(value = "创建人")
    private String creatorId;
    @ApiModelProperty(value = "修改人")
    private String updateName;

    /**
     * This is a boxed Boolean, so Lombok names the getter getSignInFlag and an omitted value stays
     * null, not false.
     */
    @ApiModelProperty(value = "是否签到  true需要签到 false不需要签到")
    private Boolean signInFlag;
}
