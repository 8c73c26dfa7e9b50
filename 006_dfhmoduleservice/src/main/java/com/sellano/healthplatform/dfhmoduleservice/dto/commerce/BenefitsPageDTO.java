/*
 * Holds the filters for a paged benefits query: status, order number, customer, package name, shop
 * ids, and two date windows, one on start time and one on expiry. The family id is hidden from
 * generated Swagger docs.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
public class BenefitsPageDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both paging values are boxed, so a caller may leave them null; no defaults are set here.
     */
    private Integer pageIndex;
    private Integer pageSize;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 订单编号
     */
    private String orderId;

    /**
     * 用户id
     */
    private Long customerId;

    /**
     * 套餐名称
     */
    private String packageName;

    /**
     * 生效时间开始
     */
    private Date startTimeStart;

    /**
     * 生效时间结束
     */
    private Date startTimeEnd;

    /**
     * 过期时间开始
     */
    private Date expiredTimeStart;

    /**
     * 过期时间结束
     */
    private Date expiredTimeEnd;

    /**
     * 店铺ID列表
     */
    private List<Long> shopIdList;

    /**
     * 家庭ID
     */
    @ApiModelProperty(hidden = true)
    private Long familyId;
}
