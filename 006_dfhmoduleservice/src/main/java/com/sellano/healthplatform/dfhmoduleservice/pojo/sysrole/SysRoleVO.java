/*
 * System role view that inherits common fields from BaseEntity. Because callSuper = false,
 * equality and hash codes use only the four fields declared here. Whatever BaseEntity holds is
 * ignored, so two roles with equal name, type, end and status compare equal.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.sysrole;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 系统角色
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SysRoleVO extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("角色名称")
    private String roleName;

    @ApiModelProperty("角色类型 1组织 2门店")
    private Integer roleType;

    @ApiModelProperty("所属端")
    private Integer end;

    @ApiModelProperty("状态 1启用")
    private Integer status;
}
