/*
 * Paged lookup of exercise check-in records keyed by a single userId, with Long paging values that
 * stay null when omitted.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * 运动打卡记录分页查询DTO
 */
@Data
public class SportRecordPageDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "用户（客户）ID")
    private Long userId;

    @ApiModelProperty(value = "页码")
    private Long pageIndex;

    @ApiModelProperty(value = "每页条数")
    private Long pageSize;
}
