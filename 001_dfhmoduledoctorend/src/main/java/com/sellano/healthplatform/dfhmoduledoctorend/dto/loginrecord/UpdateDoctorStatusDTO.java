/*
 * Request body for changing a staff member's status: staffId picks the staff member, recordStatus
 * carries one of the four listed codes, and platform is left out of the generated API docs.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.dto.loginrecord;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 修改医生状态
 */
@Data
public class UpdateDoctorStatusDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("员工id")
    private Long staffId;

    @ApiModelProperty("状态：0登录 1退出 2休息中 3停诊")
    private Integer recordStatus;

    /**
     * Taken from the request header by the controller.
     */
    @ApiModelProperty(value = "来源", hidden = true)
    private String platform;
}
