/*
 * Carries one outbound record produced by a write-off, linking order, customer and write-off
 * number to a list of packaged goods; Lombok's @Data generates accessors, equals, hashCode and
 * toString. Setters here return void because no chained accessors are enabled, and no
 * serialVersionUID is declared, so the serialization id is computed from the class shape and
 * changes when fields change.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.stock.outbound;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@Data
public class OutBoundWriteOffVo implements Serializable {

    @ApiModelProperty(value = "业务的viewId")
    private String viewId;

    @ApiModelProperty(value = "出库单号")
    private String outBoundNumber;

    @ApiModelProperty(value = "组织ID")
    private String organizationId;

    @ApiModelProperty(value = "订单编号")
    private String orderNumber;

    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    @ApiModelProperty(value = "客户信息")
    private String customerInfo;

    @ApiModelProperty(value = "出库原因 1订单购买出库 2会员权益兑换 3活动权益兑换")
    private Integer reason;

    @ApiModelProperty(value = "金额")
    private BigDecimal money;

    @ApiModelProperty(value = "状态")
    private Integer status;

    @ApiModelProperty(value = "出库时间")
    private Date createTime;

    @ApiModelProperty(value = "制单人id")
    private Long creatorId;

    @ApiModelProperty(value = "制单人名称")
    private String creatorName;

    @ApiModelProperty(value = "订单的id")
    private String orderId;

    @ApiModelProperty(value = "核销编号")
    private String writeOffNum;

    /**
     * Has no description in the generated API docs, and nothing here keeps it in step with
     * packageGoodsList.
     */
    private Integer totalNum;

    @ApiModelProperty(value = "关联商品集合")
    private List<OutBoundWriteOffVoList> packageGoodsList;
}
