/*
 * Maps one referral on an online consultation order: the order, the target doctor with that
 * doctor's info as text, and the outcome status. It does not extend BaseEntity and declares its
 * own id and timestamps, while the Swagger annotations describe each field in the API docs.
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
 * 在线问诊 转诊记录：一次转诊请求，原样记录
 * </p>
 */
@Data
@TableName("online_consultation_referral")
@ApiModel(value = "OnlineConsultationReferralEntity对象", description = "在线问诊转诊记录")
public class OnlineConsultationReferralEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With IdType.AUTO, id stays null on insert and the database assigns it, and MyBatis-Plus then
     * writes the generated key back here.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("原在线问诊订单ID")
    private Long consultationOrderId;

    @ApiModelProperty("转诊医生ID")
    private Long referralDoctorId;

    @ApiModelProperty("转诊医生信息")
    private String referralDoctorInfo;

    /**
     * 1 means the consultation goes on and 2 means it is referred; no other value is defined.
     */
    @ApiModelProperty("转诊状态 1继续问诊 2转诊")
    private Integer status;

    @ApiModelProperty("创建时间")
    @TableField(value = "create_time", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * Filled by MyBatis-Plus on insert and on every update, so it tracks the last change while
     * createTime keeps the insert time.
     */
    @ApiModelProperty("修改时间")
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
}
