/*
 * Links an online consultation order to a referral doctor and to the original doctor's summary.
 * status chooses between saving only the summary and a full referral, and the summary travels as a
 * nested OnlineConsultationSumUpDto.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "OnlineConsultationReferralDto", description = "在线问诊转诊")
public class OnlineConsultationReferralDto {

    @ApiModelProperty("原在线问诊订单ID")
    private Long consultationOrderId;

    @ApiModelProperty("转诊医生ID")
    private Long referralDoctorId;

    @ApiModelProperty("转诊医生信息")
    private String referralDoctorInfo;

    @ApiModelProperty("1继续问诊，仅保存小结 2转诊，完成原订单并为转诊医生新建订单")
    private Integer status;

    @ApiModelProperty("原订单的医生小结")
    private OnlineConsultationSumUpDto onlineConsultationSumUpDto;
}
