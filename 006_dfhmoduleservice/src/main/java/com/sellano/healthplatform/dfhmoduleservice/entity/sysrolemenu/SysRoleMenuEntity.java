/*
 * Maps a row of sys_role_menu, which grants a role one menu by pairing their numeric Long ids, not
 * the viewId strings the menu tree uses for parent links. The entity itself enforces no uniqueness
 * of a pair.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.sysrolemenu;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 角色与资源中间表
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("sys_role_menu")
public class SysRoleMenuEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 角色id
     */
    @TableField("role_id")
    private Long roleId;

    /**
     * 资源点id
     */
    @TableField("menu_id")
    private Long menuId;
}
