/*
 * Maps one staff-to-role assignment in staff_role, scoped to an application client, so a staff
 * member's roles can differ from one client to another.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffrole;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 员工角色(StaffRole)实体类
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("staff_role")
public class StaffRoleEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableField("staff_id")
    private Long staffId;

    /**
     * With staffId, each row grants a single role, so a staff member with two roles has two rows.
     */
    @TableField("role_id")
    private Long roleId;

    /**
     * 应用端，对应 LoginEnums 的 code
     */
    @TableField("client")
    private Integer client;
}
