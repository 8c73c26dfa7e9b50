/*
 * Describes a doctor's summary of an online consultation order as the API returns it. The main
 * diagnosis comes both as ICD code and as name, next to the condition summary, the advice and its
 * send flag. Lombok's @Data supplies the accessors, equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
@ApiModel(value = "OnlineConsultationSumUpVo", description = "在线问诊医生小结")
public class OnlineConsultationSumUpVo {

    @ApiModelProperty(value = "小结id")
    private Long id;

    @ApiModelProperty(value = "在线问诊订单ID")
    private Long consultationOrderId;

    @ApiModelProperty(value = "主诊断（ICD编码）")
    private String mainDiagnose;

    @ApiModelProperty(value = "主诊断名称")
    private String mainDiagnoseName;

    /**
     * Belongs to mainDiagnose, like ICDSearchNameResVO.diagnosticType of the chosen entry, not to
     * any secondary diagnosis.
     */
    @ApiModelProperty(value = "诊断类型（取自主诊断的ICD条目）")
    private Integer diagnosticType;

    @ApiModelProperty(value = "病情小结")
    private String sumUp;

    @ApiModelProperty(value = "医嘱建议")
    private String suggest;

    /**
     * An Integer flag rather than a boolean; only 1 is given a meaning.
     */
    @ApiModelProperty(value = "是否发送医嘱 1发送")
    private Integer sendSuggest;

    @ApiModelProperty(value = "状态 0未写 1草稿 2提交")
    private Integer status;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "修改时间")
    private Date updateTime;
}
