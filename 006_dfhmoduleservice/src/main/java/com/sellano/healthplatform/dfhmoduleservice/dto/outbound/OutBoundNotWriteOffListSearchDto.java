/*
 * Carries optional filters and paging values for listing outbound records. Lombok supplies
 * accessors, and the setters return this so criteria can be chained. Every field is a boxed or
 * String type, so any can be left null.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.outbound;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class OutBoundNotWriteOffListSearchDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "出库单号")
    private String outBoundNumber;

    @ApiModelProperty(value = "核销编号")
    private String writeOffNum;

    @ApiModelProperty(value = "入库组织ID单号")
    private String organizationId;

    /**
     * These seven codes differ from the three reason codes in OutBoundWriteOffDto, so the same
     * number means a different reason there.
     */
    @ApiModelProperty(value = "出库原因 1过期报损、2破损报损、3活动领用、4耗材领用、5内部使用、6退货给供应商、7其他出库")
    private Integer reason;

    /**
     * Start and end times stay plain strings, so no date format is checked here.
     */
    @ApiModelProperty(value = "起止时间")
    private String startTime;

    @ApiModelProperty(value = "结束时间")
    private String endTime;

    @ApiModelProperty(value = "供应商ID")
    private String supplierId;

    @ApiModelProperty(value = "领用人")
    private String receiveId;

    @ApiModelProperty(value = "制单人")
    private String staffId;

    @ApiModelProperty(value = "分页参数")
    private Integer pageIndex;

    @ApiModelProperty(value = "分页参数")
    private Integer pageSize;

    @ApiModelProperty(value = "客户姓名")
    private String customerInfo;
}
