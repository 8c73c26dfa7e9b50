/*
 * Maps a row of sys_menu: one node of a menu tree that points at its parent by viewId string, not
 * by numeric id, tagged with permission scope, client side and hidden flag. MyBatis-Plus binds
 * each field to the column named in its @TableField, and setters return the entity so calls can
 * chain.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.sysmenu;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 系统菜单表
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("sys_menu")
public class SysMenuEntity extends BaseEntity implements Serializable {

    /**
     * Pinned rather than derived from the class shape, so adding a column field does not change
     * the serialized version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 菜单名称
     */
    @TableField("menu_name")
    private String menuName;

    /**
     * 上级菜单的viewId，顶级为0
     */
    @TableField("parent_id")
    private String parentId;

    /**
     * 路由地址
     */
    @TableField("path")
    private String path;

    /**
     * 权限类型  0全部 1组织 2门店
     */
    @TableField("permission_type")
    private Integer permissionType;

    /**
     * 所属端 1运营端
     */
    @TableField("end")
    private Integer end;

    /**
     * 是否隐藏 1是
     */
    @TableField("hidden")
    private Integer hidden;
}
