/*
 * Describes one benefit item in an order benefits request: its type and the business id it refers
 * to, its name, total and remaining redemption counts, an integer unlimited flag, expiry date,
 * service mode and a stored snapshot string.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * Setters return this object, so an item can be filled in one chained expression.
 */
@Data
@Accessors(chain = true)
public class GenerateOrderBenefitsItemDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 可兑换权益id
     */
    private Long orderBenefitsId;
    /**
     * 类型
     */
    private Integer benefitsType;
    /**
     * 类型业务id
     */
    private Long dataId;
    /**
     * 权益名称
     */
    private String benefitsName;
    /**
     * 数量
     */
    private Integer benefitsNum;
    /**
     * 剩余兑换数量
     */
    private Integer remainingNum;
    /**
     * 是否无限制
     */
    private Integer ifUnLimitNum;
    /**
     * 过期时间
     */
    private Date expiredDate;
    /**
     * 服务方式
     */
    private Integer serviceWay;
    /**
     * 快照
     */
    private String snapshot;
}
