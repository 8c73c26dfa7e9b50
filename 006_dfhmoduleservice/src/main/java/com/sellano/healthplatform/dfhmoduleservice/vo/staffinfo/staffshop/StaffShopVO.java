/*
 * Pairs a staff member with a configured shop and that shop's name as a serializable value object,
 * with Lombok-generated accessors and chained setters.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.staffinfo.staffshop;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 员工配置门店表
 */
@Data
@Accessors(chain = true)
public class StaffShopVO implements Serializable {

    /**
     * Fixed at 1 so serialized instances stay readable while the class is unchanged.
     */
    private static final long serialVersionUID=1L;
    /**
     * 员工ID
     */
    @ApiModelProperty("员工ID")
    private Integer staffId;
    /**
     * 门店ID
     */
    @ApiModelProperty("门店ID")
    private Integer shopId;
    /**
     * 门店名称
     */
    @ApiModelProperty("门店名称")
    private String shopName;


}
