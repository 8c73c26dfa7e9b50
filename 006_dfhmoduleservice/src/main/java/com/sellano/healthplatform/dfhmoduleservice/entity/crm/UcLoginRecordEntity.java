/*
 * Maps one row of the uc_login_record table, adding user, device, IP, token, login-type and
 * business-code columns to the fields of BaseEntity. Lombok generates getters, setters that return
 * the entity for chaining, and equals/hashCode that include the inherited fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.crm;

import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * <p>
 * 登录记录表
 * </p>
 */
@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
@TableName("uc_login_record")
public class UcLoginRecordEntity extends BaseEntity {

    /**
     * Fixed value for Java serialization; changing it stops instances serialized earlier from
     * being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    private Integer userId;

    /**
     * 设备码
     */
    private String deviceNumber;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 登录IP
     */
    private String loginIp;

    /**
     * 登录业务标识
     */
    private String loginBussinessCode;

    /**
     * 登录成功的token
     */
    private String loginToken;

    /**
     * 登录方式
     */
    private String loginType;

    /**
     * 用户类型
     */
    private Integer userType;

}
