/*
 * Query parameters for a paged reservation list. They cover paging, a free-text search over name,
 * phone or service, and filters for organisations, staff, status, date, half-day, service,
 * customer and sales person, plus a sort mode. Lombok @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.reservation;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotNull;

@Data
public class ReservationPageDto {

    /**
     * 每页记录数
     */
    @NotNull
    private Integer pageSize = 10;

    /**
     * 页码
     */
    @NotNull
    private Integer pageIndex = 1;

    /**
     * 搜索参数 姓名/手机号/预约服务
     */
    @ApiModelProperty(value = "搜索参数：姓名/手机号/预约服务")
    private String serchParam;

    /**
     * 组织id集
     */
    @ApiModelProperty(value = "组织id集")
    private List<Long> organizationIds;


    /**
     * 员工id集
     */
    @ApiModelProperty(value = "员工id集")
    private List<Long> staffIds;

    /**
     * 状态 1待到店2待核销3已完成4已取消5爽约
     */
    @ApiModelProperty(value = "状态 1待到店2待核销3已完成4已取消5爽约")
    private Integer status;

    /**
     * 预约日期
     */
    @ApiModelProperty(value = "预约日期")
    private String reservationDate;

    /**
     * 午别 1上午 2下午
     */
    @ApiModelProperty(value = "午别 1上午 2下午")
    private String farewell;

    /**
     * 服务id
     */
    @ApiModelProperty(value = "服务id")
    private String serviceId;

    /**
     * 预约人ID
     */
    @ApiModelProperty(value = "预约人ID")
    private Integer customerId;

    /**
     * 销售人员id
     */
    @ApiModelProperty(value = "销售人员id")
    private Integer salesId;

    /**
     * 排序类型 1客户端首页或销售端预约列表， 2 客户端预约记录或销售端客户详情预约记录
     */
    @ApiModelProperty(value = "排序类型 1客户端首页或销售端预约列表， 2 客户端预约记录或销售端客户详情预约记录")
    private Integer sortType;
}
