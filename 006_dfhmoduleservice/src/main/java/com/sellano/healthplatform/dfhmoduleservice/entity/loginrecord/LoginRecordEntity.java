/*
 * Maps one row of login_record, appended per login, logout or doctor status change; for example a
 * doctor who logs in (0) and then starts resting (2) leaves two rows, and the later one, with 2,
 * is the current state. Each row carries the user id and type, the client end, device number and
 * type, login IP and push token. @Accessors(chain = true) makes each setter return this, so a row
 * can be built in one chained expression.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.loginrecord;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * <p>
 * 登录记录表：每次登录、退出或医生状态变更各记一行，最新一行即当前状态与设备
 * </p>
 */
@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
@TableName("login_record")
public class LoginRecordEntity extends BaseEntity {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户Id（员工id或客户id）
     */
    @TableField("user_id")
    private Long userId;

    /**
     * 用户类型：员工为其职位id，客户为7
     */
    @TableField("user_type")
    private Integer userType;

    /**
     * 登录端
     */
    @TableField("end")
    private Integer end;

    /**
     * 设备号
     */
    @TableField("device_number")
    private String deviceNumber;

    /**
     * 设备类型
     */
    @TableField("device_type")
    private String deviceType;

    /**
     * 登录IP
     */
    @TableField("login_ip")
    private String loginIp;

    /**
     * 状态：0登录 1退出 2休息中 3停诊
     */
    @TableField("record_status")
    private Integer recordStatus;

    /**
     * 设备推送token
     */
    @TableField("token")
    private String token;
}
