/*
 * Body for adding a single points-ledger entry; the category and configuration item are free
 * strings, while the operation type is a Long code.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import javax.validation.constraints.NotNull;
import lombok.Data;

/**
 * 积分明细新增DTO
 */
@Data
public class CustomerPointDetailDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "积分类别")
    private String pointCategory;

    @ApiModelProperty(value = "积分配置项")
    private String pointConfig;

    /**
     * points and customerId are checked for null only under AddGroup; neither the sign nor the
     * size of points is constrained here.
     */
    @ApiModelProperty(value = "积分值")
    @NotNull(message = "积分值不能为空", groups = {AddGroup.class})
    private Long points;

    @ApiModelProperty(value = "操作类型")
    private Long operateType;

    @ApiModelProperty(value = "客户ID")
    @NotNull(message = "客户ID不能为空", groups = {AddGroup.class})
    private Long customerId;

    @ApiModelProperty(value = "订单ID")
    private Long orderId;

    @ApiModelProperty(value = "积分时间")
    private Date countTime;
}
