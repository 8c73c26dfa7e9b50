/*
 * Serializable value object linking one staff ID to one shop ID and that shop's name. Lombok
 * generates the accessors, equality and toString, and each setter returns this for chaining.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staffshop;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 员工门店关联信息
 */

@Data
@Accessors(chain = true)
public class StaffShopVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "员工ID")
    private Long staffId;

    @ApiModelProperty(value = "门店ID")
    private Long shopId;

    @ApiModelProperty(value = "门店名称")
    private String shopName;
}
