/*
 * Returns a stored reservation to callers. It has the same fields as ReservationDto plus the
 * record id, display names resolved for the sale, service person and creator, and audit
 * timestamps. Lombok supplies only getters and setters.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.vo.reservation;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

/**
 * 营销-预约服务 实体类
 */
@Getter
@Setter
public class ReservationVO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This identifier has no counterpart in ReservationDto.
     */
    private Long id;
    @ApiModelProperty(value = "预约类型：1 服务 2 活动")
    private Integer reservationType;
    /**
     * This is an Integer here, while ReservationServiceItemVO.dataId is a Long, so copying between
     * the two needs a conversion.
     */
    @ApiModelProperty(value = "服务ID 或 活动ID")
    private Integer dataId;
    @ApiModelProperty(value = "服务 或者活动名称")
    private String reservationName;
    @ApiModelProperty(value = "预约人ID")
    private Integer customerId;
    @ApiModelProperty(value = "预约人名字")
    private String customerName;
    @ApiModelProperty(value = "预约人电话")
    private String customerTelephone;
    @ApiModelProperty(value = "销售ID - 接待人")
    private Integer saleId;
    @ApiModelProperty(value = " 接待人名称")
    private String saleName;
    @ApiModelProperty(value = "是否协同  1 是 2 否  ")
    private Integer synergyFlag;
    @ApiModelProperty(value = "服务人员ID - 针对服务中 服务资源为【人员服务】")
    private Integer servicePersonId;
    @ApiModelProperty(value = "服务人员名称")
    private String servicePersonName;
    /**
     * This carries no JsonFormat, so its JSON form follows the mapper's global date settings
     * rather than the pattern used for createTime.
     */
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
    @ApiModelProperty(value = "创建人")
    private String creatorName;
    @ApiModelProperty(value = "修改人")
    private String updateName;
    /**
     * Jackson writes this as text in GMT+8 whatever the server zone, so an instant at 16:00 UTC
     * appears as 00:00 on the following day.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(value = "创建时间")
    private Date createTime;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(value = "修改时间")
    private Date updateTime;
}
