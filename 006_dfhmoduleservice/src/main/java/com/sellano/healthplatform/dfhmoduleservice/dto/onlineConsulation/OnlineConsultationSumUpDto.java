/*
 * Holds a doctor's summary of an online consultation: the main ICD diagnosis code and name, the
 * condition summary and advice, whether the advice is sent, and a draft or submitted state.
 * sendSuggest and status are Integer wrappers, so null is possible and differs from every defined
 * value.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "OnlineConsultationSumUpDto", description = "在线问诊医生小结")
public class OnlineConsultationSumUpDto {

    @ApiModelProperty("小结id，为空时新增")
    private Long id;

    @ApiModelProperty("在线问诊订单ID")
    private Long consultationOrderId;

    @ApiModelProperty("主诊断（ICD编码）")
    private String mainDiagnose;

    @ApiModelProperty("主诊断名称")
    private String mainDiagnoseName;

    @ApiModelProperty("病情小结")
    private String sumUp;

    @ApiModelProperty("医嘱建议")
    private String suggest;

    @ApiModelProperty("是否发送医嘱 1发送")
    private Integer sendSuggest;

    @ApiModelProperty("状态 1草稿 2提交")
    private Integer status;
}
