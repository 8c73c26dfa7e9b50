/*
 * Carries one outbound stock record that is not tied to a write-off, with its goods nested as a
 * list of OutBoundGoodsVo; Lombok's @Data generates getters, setters, equals, hashCode and
 * toString from the fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.stock.outbound;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@Data
@Accessors(chain = true)
public class OutBoundNotWriteOffVo implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "业务的id")
    private String viewId;

    @ApiModelProperty(value = "出库单号")
    private String outBoundNumber;

    @ApiModelProperty(value = "入库组织ID单号")
    private String organizationId;

    @ApiModelProperty(value = "出库原因 1过期报损、2破损报损、3活动领用、4耗材领用、5内部使用、6退货给供应商、7其他出库")
    private Integer reason;

    @ApiModelProperty(value = "供应商ID")
    private String supplierId;

    @ApiModelProperty(value = "活动ID")
    private String eventId;

    @ApiModelProperty(value = "领用人")
    private Long receiveId;

    @ApiModelProperty(value = "领用人name")
    private String receiveName;

    /**
     * Generated equals compares BigDecimal with its own equals, which counts scale, so records
     * holding 1.0 and 1.00 are unequal.
     */
    @ApiModelProperty(value = "金额")
    private BigDecimal money;

    @ApiModelProperty(value = "0 草稿 1 已出库")
    private Integer status;

    @ApiModelProperty(value = "制单时间")
    private Date createTime;

    @ApiModelProperty(value = "制单人id")
    private Long creatorId;

    @ApiModelProperty(value = "制单人")
    private String creatorName;

    @ApiModelProperty(value = "备注字段")
    private String remark;

    /**
     * Stays null until set; nothing here defaults it to an empty list.
     */
    @ApiModelProperty(value = "关联商品集合")
    private List<OutBoundGoodsVo> goodsList;
}
