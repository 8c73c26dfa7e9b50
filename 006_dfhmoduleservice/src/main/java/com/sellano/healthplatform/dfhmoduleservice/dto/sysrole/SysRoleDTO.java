/*
 * Holds a system role's name, type, client end and status for create or update. As in StaffDTO,
 * callSuper = false leaves the inherited BaseEntity fields out of equals and hashCode.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.sysrole;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 新增、修改系统角色；字段按名复制到 SysRoleEntity
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SysRoleDTO extends BaseEntity implements Serializable {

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
