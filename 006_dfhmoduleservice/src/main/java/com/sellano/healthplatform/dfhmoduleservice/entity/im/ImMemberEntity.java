/*
 * Maps one row of im_member, tying a chat session to an account and to the doctor and patient in
 * it, together with the patient's ID-card number, a talk permission value and a mix-flow type.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.im;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;

/**
 * talkPermiss is a String, so its documented mute value 0 is held as the text "0", not a number;
 * mixFlowType is text as well.
 */
@TableName("im_member")
@Data
public class ImMemberEntity extends BaseEntity {

    /**
     * 会话id
     */
    @TableField("session_id")
    private Long sessionId;

    /**
     * 账号id
     */
    @TableField("account_id")
    private Long accountId;

    /**
     * 医生id
     */
    @TableField("doctor_id")
    private Long doctorId;

    /**
     * 患者id
     */
    @TableField("patient_id")
    private Long patientId;

    /**
     * 患者身份证号
     */
    @TableField("pat_id_card")
    private String patIdCard;

    /**
     * 发言权限, 0禁言
     */
    @TableField("talk_permiss")
    private String talkPermiss;

    /**
     * 混流类型
     */
    @TableField("mix_flow_type")
    private String mixFlowType;
}
