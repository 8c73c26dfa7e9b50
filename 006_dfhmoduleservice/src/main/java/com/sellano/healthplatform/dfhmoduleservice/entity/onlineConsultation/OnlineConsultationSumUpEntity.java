/*
 * Maps one doctor's summary of an online consultation: the main diagnosis code and name, the
 * summary text, advice, a send-advice flag and a status. Several rows can share one
 * consultationOrderId, and the one with the latest createTime is the one that counts. Like the
 * referral entity, it keeps its own auto id and auto-filled timestamps.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.onlineConsultation;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * 在线问诊 医生小结。An order can have several summaries; the newest by create time counts.
 * </p>
 */
@Data
@TableName("online_consultation_sum_up")
@ApiModel(value = "OnlineConsultationSumUpEntity对象", description = "在线问诊医生小结")
public class OnlineConsultationSumUpEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("在线问诊订单ID")
    private Long consultationOrderId;

    /**
     * Holds the ICD code; the readable name goes in mainDiagnoseName, so the two must be kept in
     * step.
     */
    @ApiModelProperty("主诊断（ICD编码）")
    private String mainDiagnose;

    @ApiModelProperty("主诊断名称")
    private String mainDiagnoseName;

    @ApiModelProperty("病情小结")
    private String sumUp;

    @ApiModelProperty("医嘱建议")
    private String suggest;

    /**
     * 1 is the only documented value and means the advice is sent to the patient.
     */
    @ApiModelProperty("是否发送医嘱 1发送")
    private Integer sendSuggest;

    /**
     * 0 not written, 1 draft, 2 submitted. Since the newest row counts, a newer draft row outranks
     * an older submitted one.
     */
    @ApiModelProperty("状态 0未写 1草稿 2提交")
    private Integer status;

    @ApiModelProperty("创建时间")
    @TableField(value = "create_time", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * INSERT_UPDATE sets this again on every insert and update made through MyBatis-Plus.
     */
    @ApiModelProperty("修改时间")
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
}
