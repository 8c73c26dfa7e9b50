/*
 * Maps one row of the im_busi_data table, tying a user and an appointment to a business code, a
 * status and a start and end time.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.im;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;

/**
 * The start and end times are held as plain strings, so this entity does no date parsing or
 * ordering.
 */
@TableName("im_busi_data")
@Data
public class ImBusinessDataEntity extends BaseEntity {
    /**
     * 用户Id
     */
    @TableField("user_id")
    private String userId;
    /**
     * 问诊状态
     */
    @TableField("app_status")
    private String appStatus;
    /**
     * 业务代码
     */
    @TableField("busi_code")
    private String busiCode;
    /**
     * 问诊Id
     */
    @TableField("appointment_id")
    private String appointmentId;
    /**
     * 开始时间
     */
    @TableField("adm_start_date")
    private String admStartDate;
    /**
     * 结束时间
     */
    @TableField("adm_end_date")
    private String admEndDate;

}
