/*
 * Serializable entry for one status change on an order, holding the order id, status code, its
 * remark and the time; Lombok @Data adds the accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.greenway;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 绿通订单操作记录
 */
@Data
public class GwoRecordsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 绿通订单id
     */
    private Long gwOrderId;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 状态说明
     */
    private String statusRemarks;

    /**
     * 操作时间
     */
    private Date createTime;
}
