/*
 * Holds the filter and paging inputs for the green-way order list query. None of its fields has a
 * constraint, so any of them may be null, and how empty filters or paging values are treated is up
 * to GwOrderService.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.dto.greenWay;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 绿通订单分页查询
 **/
@ApiModel(value = "绿通订单分页查询",description = "绿通订单分页查询")
@Data
public class GwOrderPageTOD implements Serializable {

    /**
     * Order number filter; whether it matches exactly or in part is decided by the query that
     * reads it.
     */
    @ApiModelProperty(value = "绿通编号",name = "greenWayNum")
    private String greenWayNum;

    /**
     * Customer name filter.
     */
    @ApiModelProperty(value = "客户名称",name = "customerName")
    private String customerName;

    /**
     * Customer phone filter, separate from the contact's phone.
     */
    @ApiModelProperty(value = "客户手机号",name = "telephone")
    private String telephone;

    /**
     * Phone of the order's contact person, filtered apart from the customer's own phone.
     */
    @ApiModelProperty(value = "联系人手机号",name = "contactTelephone")
    private String contactTelephone;

    /**
     * Page number, shown with a sample of 1; no lower bound is enforced.
     */
    @ApiModelProperty(value = "页码",name = "pageIndex",example = "1")
    private Long pageIndex;

    /**
     * Rows per page, shown with a sample of 20; no upper limit is applied here.
     */
    @ApiModelProperty(value = "每页数量",name = "pageSize",example = "20")
    private Long pageSize;

}
