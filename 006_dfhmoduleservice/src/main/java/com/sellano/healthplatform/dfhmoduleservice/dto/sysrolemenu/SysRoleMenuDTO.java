/*
 * Pairs one role id with a list of menu ids, so one object links a role to several resource
 * points. Lombok makes the setters return the object, so calls can be chained.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.sysrolemenu;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 角色与资源中间表DTO
 * </p>
 */
@Data
@Accessors(chain = true)
public class SysRoleMenuDTO extends BaseEntity implements Serializable {


    private static final long serialVersionUID = 1L;

    /**
     * 角色id
     */
    @ApiModelProperty(value = "角色id")
    private Long roleId;

    /**
     * 资源点id
     */
    @ApiModelProperty(value = "资源点id")
    private List<Long> menuIdList;

}
