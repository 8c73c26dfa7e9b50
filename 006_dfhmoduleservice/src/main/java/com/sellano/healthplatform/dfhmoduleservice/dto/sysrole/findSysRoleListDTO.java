/*
 * Filters a paged role list by name, status, client end and type. pageIndex and pageSize are
 * primitive int, so an omitted value arrives as 0 rather than null, while the filters are wrappers
 * that can be null.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.sysrole;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 分页查询系统角色，每个条件只在有值时生效
 */
@Data
public class findSysRoleListDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("角色名称（模糊匹配）")
    private String name;

    @ApiModelProperty("状态")
    private Integer status;

    @ApiModelProperty("所属端")
    private Integer end;

    @ApiModelProperty("角色类型 1组织 2门店")
    private Integer roleType;

    @ApiModelProperty(value = "页数")
    private int pageIndex;

    @ApiModelProperty(value = "条数")
    private int pageSize;
}
