/*
 * Query parameters for a paged search of green-way orders: filters on order number, customer name
 * and ID, phone numbers and shop IDs, plus page index and page size.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.greenway;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
@ApiModel(value = "绿通订单分页查询", description = "绿通订单分页查询")
public class GwOrderPageTOD implements Serializable {

    @ApiModelProperty(value = "绿通编号", name = "greenWayNum")
    private String greenWayNum;

    @ApiModelProperty(value = "客户名称", name = "customerName")
    private String customerName;

    @ApiModelProperty(value = "客户手机号", name = "telephone")
    private String telephone;

    @ApiModelProperty(value = "联系人手机号", name = "contactTelephone")
    private String contactTelephone;

    @ApiModelProperty(value = "客户ID", name = "contactTelephone")
    private String customerId;

    /**
     * These are boxed Longs, so an omitted page index or size arrives as null rather than zero.
     * The examples show page 1 with 20 rows.
     */
    @ApiModelProperty(value = "页码", name = "pageIndex", example = "1")
    private Long pageIndex;

    @ApiModelProperty(value = "每页数量", name = "pageSize", example = "20")
    private Long pageSize;

    @ApiModelProperty(value = "门店idList", name = "门店idList", example = "20")
    private List<Long> shopIdList;

}
