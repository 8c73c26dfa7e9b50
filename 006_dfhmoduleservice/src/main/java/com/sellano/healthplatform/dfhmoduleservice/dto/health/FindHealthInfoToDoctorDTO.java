/*
 * Identifies one customer and one second-level indicator code for a doctor-side health information
 * lookup.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * 医生端健康信息查询DTO，原样转发给健康数据服务
 */
@Data
public class FindHealthInfoToDoctorDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    @ApiModelProperty(value = "二级指标编码")
    private String secondNormCode;
}
