/*
 * Serializable carrier for one customer and sales-person link, with accessors, equals and hashCode
 * generated by Lombok @Data and field descriptions for Swagger.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.crm;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 客户关注VO
 */
@Data
public class CustomerFocusVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "客户关注ID")
    private Long id;

    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    @ApiModelProperty(value = "销售ID")
    private Long saleId;

    @ApiModelProperty(value = "创建者ID")
    private Long creatorId;

    @ApiModelProperty(value = "修改人")
    private String updateName;

    /**
     * Soft-delete flag: 0 keeps the row as normal and 1 marks it deleted.
     */
    @ApiModelProperty(value = "0:正常1:删除")
    private Integer isDel;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;
}
