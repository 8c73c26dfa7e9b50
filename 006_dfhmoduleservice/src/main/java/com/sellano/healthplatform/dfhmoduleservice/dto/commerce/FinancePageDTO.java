/*
 * Holds the filters for a paged finance-flow query. organizationId may list several ids separated
 * by commas. The other filters narrow by customer, time range, order creator, payment code, payee
 * and service type, with page index and size for paging.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import lombok.Data;

import java.io.Serializable;

/**
 * 财务流水查询参数
 */
@Data
public class FinancePageDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 机构id（多个以逗号分隔）
     */
    private String organizationId;

    /**
     * 顾客id
     */
    private Long customerId;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 开单人id
     */
    private Long insertOrderId;

    /**
     * 支付方式
     */
    private String payCode;

    /**
     * 收款人id
     */
    private Long payeeId;

    /**
     * 业务类型
     */
    private Integer serviceType;

    /**
     * 页码
     */
    private Integer pageIndex;

    /**
     * 每页条数
     */
    private Integer pageSize;
}
