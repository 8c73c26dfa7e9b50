/*
 * Maps one row of the sms_send_history table through MyBatis-Plus, recording a single text message
 * send: the recipient, the parameters passed in, the status and time, the template used via
 * tempFkId, and the identifiers and error code the provider returned. The id stays null until
 * insert, when the database auto-increment fills it. Lombok generates every getter, setter,
 * equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.sms;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;

/**
 * @类名 SmsSendHistoryEntity
 * @描述 发送短信记录
 */
@TableName("sms_send_history")
@Data
public class SmsSendHistoryEntity implements Serializable {
    /**
     * Fixed so serialized history records stay readable after the class is recompiled; changing it
     * makes earlier serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /**
     * 发送验证码中传入的参数
     */
    private String sendParams;
    /**
     * 短信发送状态
     */
    private String sendStatus;
    /**
     * 短信发送时间
     */
    private LocalDateTime sendTime;
    /**
     * 短信类型
     */
    private String smsType;
    /**
     * 接收手机号码
     */
    private String targetPhone;
    /**
     * 模板外键id
     */
    private Long tempFkId;
    /**
     * 短信唯一id
     */
    private String txSid;
    /**
     * 用户标识
     */
    private String userId;

    /**
     * 发送状态码
     */
    private String txErrCode;
    /**
     * 发送返回信息
     */
    private String txErrMsg;
    /**
     * 阿里返回的短信请求ID
     */
    private String aliBizId;
    /**
     * 阿里返回的请求ID
     */
    private String aliRequestId;
    /**
     * 是否已删除
     */
    private Long isDel;
    /**
     * 创建人id
     */
    private Long creatorId;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 修改者名称
     */
    private String updateName;
    /**
     * 修改时间
     */
    private Date updateTime;
}
