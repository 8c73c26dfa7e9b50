/*
 * Serializable data carrier for one reservation of a service or an activity. It holds who booked,
 * the receiving sales person and the serving person, the booked date and time slot, status and
 * audit fields. Lombok generates getters, setters and toString, and no logic or validation runs
 * here. So codes such as type, status and the collaboration flag are plain integers whose meaning
 * rests only on the annotated descriptions.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.reservation;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * reservationDate is written to and read from JSON as a yyyy-MM-dd string, so any time-of-day part
 * is lost in output. An activity booking uses the single timeRange string, while a service booking
 * uses the timeSplitList of TimeSplitDto slots. These are separate fields, and nothing here
 * requires either one to be set. customerId is an Integer here but a Long in
 * ReservationPackageDto.
 */
@Getter
@Setter
@ToString
public class ReservationDto implements Serializable {

    /**
     * Explicit serial version, checked by Java serialization on deserializing, so the writing side
     * and the reading side must agree on this value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 预约记录ID
     */
    @ApiModelProperty(value = "预约ID")
    private Long id;

    /**
     * 预约类型  1 服务，2 活动
     */
    @ApiModelProperty(value = "预约类型：1 服务 2 活动")
    private Integer reservationType;

    /**
     * 资源ID （服务ID或活动ID）
     */
    @ApiModelProperty(value = "服务ID 或 活动ID")
    private String dataId;

    /**
     * 资源名称(服务名称或活动名称）
     */
    @ApiModelProperty(value = "服务或者 活动名称")
    private String reservationName;

    /**
     * 预约人ID
     */
    @ApiModelProperty(value = "预约人ID")
    private Integer customerId;

    /**
     * 预约人名字
     */
    @ApiModelProperty(value = "预约人名字")
    private String customerName;

    /**
     * 预约人电话
     */
    @ApiModelProperty(value = "预约人电话")
    private String customerTelephone;

    /**
     * 销售人员ID
     */
    @ApiModelProperty(value = "销售ID - 接待人")
    private Integer saleId;

    /**
     * 是否协同   1 是 2 否
     */
    @ApiModelProperty(value = "是否协同  1 是 2 否  ")
    private Integer synergyFlag;

    /**
     * 服务人员ID
     */
    @ApiModelProperty(value = "服务人员ID - 针对服务中 服务资源为【人员服务】")
    private Integer servicePersonId;

    /**
     * 预约日期
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    @ApiModelProperty(value = "预约日期")
    private Date reservationDate;

    /**
     * 预约状态：  1待到店 2待核销 3已完成 4已取消 5爽约
     */
    @ApiModelProperty(value = "预约状态：1待到店2待核销3已完成4已取消5爽约")
    private Integer status;

    /**
     * 预约备注
     */
    @ApiModelProperty(value = "预约备注")
    private String remark;

    /**
     * 预约时间id
     */
    @ApiModelProperty(value = "预约时间id")
    private Long reservationTimeId;

    /**
     * 活动预约时间段 09:00-10:00
     */
    @ApiModelProperty(value = "活动预约时间段 09:00-10:00")
    private String timeRange;

    /**
     * 服务预约时间段集合
     * **/
    @ApiModelProperty(value = "服务预约时间段集合")
    private List<TimeSplitDto> timeSplitList;

    /**
     * 门店机构id
     */
    @ApiModelProperty(value = "门店机构id")
    private Long organId;

    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    private String creatorId;

    /**
     * 修改人
     */
    @ApiModelProperty(value = "修改人")
    private String updateName;

    /**
     * 是否签到  true需要签到 false不需要签到
     */
    @ApiModelProperty(value = "是否签到  true需要签到 false不需要签到")
    private Boolean signInFlag;
}
