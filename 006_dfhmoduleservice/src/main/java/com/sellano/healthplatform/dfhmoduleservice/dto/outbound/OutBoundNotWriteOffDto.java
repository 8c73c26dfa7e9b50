/*
 * Holds one stock-outbound record with its goods lines; Lombok generates the accessors, and its
 * setters return the object, so calls can be chained.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.outbound;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 类名称：OutBoundNotWriteOffDto
 * 类描述：出库
 * </p>
 */
@Data
@Accessors(chain = true)
public class OutBoundNotWriteOffDto implements Serializable {

    /**
     * Fixed, so Java serialization still accepts instances written before compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("业务的id")
    private String  viewId;
    @ApiModelProperty("入库组织号")
    private String  organizationId;
    /**
     * The Integer is not range-checked here, so values outside 1–7, or null, pass through
     * unchanged.
     */
    @ApiModelProperty("出库原因 1过期报损、2破损报损、3活动领用、4耗材领用、5内部使用、6退货给供应商、7其他出库")
    private Integer reason;
    @ApiModelProperty("供应商ID")
    private String  supplierId;
    @ApiModelProperty("活动ID")
    private String  eventId;
    @ApiModelProperty("领用人")
    private Long    receiveId;
    @ApiModelProperty("0 草稿 1 已出库")
    private Integer status;
    @ApiModelProperty("备注字段")
    private String  remark;

    @ApiModelProperty("关联商品集合")
    private List<OutBoundGoodsDto> goodsList;


}
