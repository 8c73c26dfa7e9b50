/*
 * Maps a row of sys_role; roleType uses the same 1 and 2 codes for organization and shop as the
 * permissionType of SysMenuEntity, which also has 0 for all. Lombok builds equals and hashCode
 * from these four fields only and ignores anything inherited from BaseEntity, because callSuper is
 * false.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.sysrole;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 系统角色表
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("sys_role")
public class SysRoleEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 角色名称
     */
    @TableField("role_name")
    private String roleName;

    /**
     * 角色类型（权限类型） 1组织 2门店
     */
    @TableField("role_type")
    private Integer roleType;

    /**
     * 所属端，对应 LoginEnums 的 code
     */
    @TableField("end")
    private Integer end;

    /**
     * 状态 1启用
     */
    @TableField("status")
    private Integer status;
}
