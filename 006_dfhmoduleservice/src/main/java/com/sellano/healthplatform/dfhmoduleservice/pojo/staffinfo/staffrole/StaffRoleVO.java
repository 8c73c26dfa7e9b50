/*
 * Serializable value object linking one staff ID to one role ID, along with the role's name and an
 * integer client code. Lombok generates the accessors, equality and toString, and each setter
 * returns the same object so setters can be chained.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staffrole;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 店员与角色关联信息
 */
@Data
@Accessors(chain = true)
public class StaffRoleVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "员工ID")
    private Long staffId;

    @ApiModelProperty(value = "角色ID")
    private Long roleId;

    @ApiModelProperty(value = "角色名称")
    private String roleIdName;

    @ApiModelProperty(value = "应用端")
    private Integer client;

}
