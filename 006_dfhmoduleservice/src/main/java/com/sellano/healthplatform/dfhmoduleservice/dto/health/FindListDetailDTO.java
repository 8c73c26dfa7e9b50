/*
 * Holds two independent paging pairs, pageIndex and pageSize plus page and size; nothing in this
 * class copies one pair into the other.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * 医生端报告列表查询DTO；page/size 为转发给健康数据服务的分页参数
 */
@Data
public class FindListDetailDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    @ApiModelProperty(value = "页码")
    private Long pageIndex;

    @ApiModelProperty(value = "每页条数")
    private Long pageSize;

    @ApiModelProperty(value = "转发用页码")
    private Long page;

    @ApiModelProperty(value = "转发用每页条数")
    private Long size;
}
