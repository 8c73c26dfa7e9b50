/*
 * Request to grant points to a customer under a named configuration item, tied to a business
 * record id and stamped with the time of the grant.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 积分发放DTO
 */
@Data
public class CustomerPointDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "积分配置项")
    private String configItem;

    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    @ApiModelProperty(value = "业务数据ID（订单ID等）")
    private Long dataId;

    @ApiModelProperty(value = "发放时间")
    private Date recordTime;
}
