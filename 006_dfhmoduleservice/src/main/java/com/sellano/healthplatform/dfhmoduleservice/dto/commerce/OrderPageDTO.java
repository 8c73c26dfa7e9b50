/*
 * Filter and paging criteria for an order list query. Every field is a boxed type or a String, so
 * an unset criterion arrives as null rather than zero, and the start and end times are plain
 * strings with no format checked when the body is bound.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import lombok.Data;

import java.io.Serializable;

/**
 * 订单查询参数
 */
@Data
public class OrderPageDTO implements Serializable {

    /**
     * The serialization version is pinned; changing it makes instances serialized under the old
     * value unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 顾客id
     */
    private Long customerId;

    /**
     * 机构id（多个以逗号分隔）
     */
    private String organizationId;

    /**
     * 创建人id
     */
    private Long creatorId;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 订单状态
     */
    private Integer status;

    /**
     * 合并状态
     */
    private Integer mergeStatus;

    /**
     * 售后状态
     */
    private Integer afterSale;

    /**
     * 时间类型
     */
    private Integer timeType;

    /**
     * 平台
     */
    private String platform;

    /**
     * 页码
     */
    private Integer pageIndex;

    /**
     * 每页条数
     */
    private Integer pageSize;
}
