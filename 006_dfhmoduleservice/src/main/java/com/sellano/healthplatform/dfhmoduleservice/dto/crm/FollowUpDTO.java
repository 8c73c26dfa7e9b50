/*
 * Customer follow-up record fields combined with page index and size in one body, covering both
 * the record itself and its paging.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * 客户跟进DTO
 */
@Data
public class FollowUpDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "跟进记录ID")
    private Long id;

    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    @ApiModelProperty(value = "销售ID")
    private Long saleId;

    @ApiModelProperty(value = "员工ID")
    private Long staffId;

    @ApiModelProperty(value = "跟进内容")
    private String content;

    @ApiModelProperty(value = "0:正常1:删除")
    private Integer isDel;

    /**
     * The paging values are boxed, so a request that omits them leaves both null.
     */
    @ApiModelProperty(value = "页码")
    private Integer pageIndex;

    @ApiModelProperty(value = "每页条数")
    private Integer pageSize;
}
