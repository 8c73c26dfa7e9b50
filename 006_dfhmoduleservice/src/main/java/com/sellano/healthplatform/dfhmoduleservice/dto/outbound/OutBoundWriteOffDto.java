/*
 * Holds one outbound write-off with its identifiers, customer, reason, amount, status and the
 * goods it covers. Lombok supplies chained setters, getters, equals, hashCode and toString over
 * every field.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.outbound;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@Data
@Accessors(chain = true)
public class OutBoundWriteOffDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "出库单号")
    private String outBoundNumber;

    @ApiModelProperty(value = "组织ID")
    private String organizationId;

    @ApiModelProperty(value = "核销编号")
    private String writeOffNum;

    @ApiModelProperty(value = "订单编号")
    private String orderNumber;

    @ApiModelProperty(value = "客户ID")
    private String customerId;

    @ApiModelProperty(value = "客户信息")
    private String customerInfo;

    /**
     * Only three codes apply here, unlike the seven in the search DTO.
     */
    @ApiModelProperty(value = "出库原因 1订单购买出库 2会员权益兑换 3活动权益兑换")
    private Integer reason;

    /**
     * BigDecimal keeps the amount exact, with no binary rounding.
     */
    @ApiModelProperty(value = "金额")
    private BigDecimal money;

    @ApiModelProperty(value = "状态")
    private Integer status;

    /**
     * Lombok's equals and hashCode compare this list's contents too.
     */
    @ApiModelProperty(value = "关联商品集合")
    private List<OutBoundGoodsDto> goodsList;
}
