/*
 * Carries optional staff search criteria as a serializable bean, with Lombok @Data generating
 * accessors, equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ConditionalQueryStaffDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("关键字")
    private String keywords;

    /**
     * Held as a Long, unlike staffPhones below, which holds Strings.
     */
    @ApiModelProperty("员工手机号")
    private Long staffPhone;

    @ApiModelProperty("员工登录账号")
    private String staffAccount;

    @ApiModelProperty("员工名称")
    private String staffName;

    @ApiModelProperty("员工手机号")
    private List<String> staffPhones;

    @ApiModelProperty("员工工号")
    private List<String> staffJobNumbers;

}
