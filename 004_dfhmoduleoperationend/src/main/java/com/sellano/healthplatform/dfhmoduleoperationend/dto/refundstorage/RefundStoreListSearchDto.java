/*
 * Holds search filters and paging values for a list query; Lombok generates accessors, and its
 * chained setters return the object so calls can be strung together.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.dto.refundstorage;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class RefundStoreListSearchDto implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("订单单号")
    private String orderNo;

    @ApiModelProperty("起止时间")
    private String startTime;

    /**
     * Boxed types, so an unset page value stays null here with no default.
     */
    @ApiModelProperty("分页参数")
    private Integer pageIndex;

    @ApiModelProperty("分页参数")
    private Integer pageSize;

    @ApiModelProperty("客户姓名")
    private String customerInfo;

    @ApiModelProperty("制单人")
    private String staffId;
}
