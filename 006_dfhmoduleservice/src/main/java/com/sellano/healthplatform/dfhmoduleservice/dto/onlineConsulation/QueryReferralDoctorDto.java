/*
 * Filters candidate doctors for a referral by name and by a list of shop IDs, and names the
 * consultation order the referral starts from.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(value = "QueryReferralDoctorDto", description = "转诊查询医生状态和排班")
public class QueryReferralDoctorDto {

    @ApiModelProperty("医生姓名")
    private String doctorName;

    @ApiModelProperty("门店ID列表")
    private List<Long> shopIdList;

    @ApiModelProperty("在线问诊订单ID")
    private Long orderId;
}
