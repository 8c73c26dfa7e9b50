/*
 * Serializable value object pairing one role ID with a list of menu IDs, so a single instance
 * carries a role's whole menu mapping. The setters can be chained.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.sysrolemenu;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * 角色与资源点关联信息
 */
@Data
@Accessors(chain = true)
public class SysRoleMenuVO implements Serializable {

    private static final long serialVersionUID = 1L;


    @ApiModelProperty(value = "角色id")
    private Long roleId;

    /**
     * No check is made here, so the list may be null, empty or hold duplicates.
     */
    @ApiModelProperty(value = "资源点id")
    private List<Long> menuIdList;

}
