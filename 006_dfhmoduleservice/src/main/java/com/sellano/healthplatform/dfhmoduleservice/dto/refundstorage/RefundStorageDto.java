/*
 * Carries a refund stock return, linking an order and a refund form to a customer and the goods
 * lines being returned. Lombok supplies chained accessors and field-based equals and hashCode.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.refundstorage;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
@Accessors(chain = true)
public class RefundStorageDto implements Serializable {

    /**
     * Keeping this value fixed lets serialized instances stay readable while the field layout is
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("组织ID")
    private String organizationId;

    @ApiModelProperty("备注")
    private String remarks;

    /**
     * The order is given by both a numeric ID and a text number, and nothing checks that the two
     * agree.
     */
    @ApiModelProperty("订单ID")
    private Integer orderId;

    @ApiModelProperty("订单单号")
    private String orderNo;

    @ApiModelProperty("退款单ID")
    private String refundId;

    @ApiModelProperty("退款单编号")
    private String refundFormNo;

    /**
     * Date is mutable, and Lombok's accessors share the same reference with callers.
     */
    @ApiModelProperty("退款日期")
    private Date refundTime;

    @ApiModelProperty("退款客户ID")
    private Integer customerId;

    @ApiModelProperty("客户信息")
    private String customerInfo;

    /**
     * No constraint applies, so the list may be null or empty.
     */
    @ApiModelProperty("商品信息")
    private List<RefundStorageGoodsDto> goodsList;

}
