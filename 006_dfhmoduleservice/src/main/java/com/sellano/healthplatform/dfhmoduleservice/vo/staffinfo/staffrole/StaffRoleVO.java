/*
 * Holds one staff member's role assignment for an application client as a serializable value
 * object; Lombok generates its accessors, equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.staffinfo.staffrole;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * Chained setters return this, so fields can be set in one expression, e.g. new
 * StaffRoleVO().setStaffId(1).setRoleId(2).
 */
@Data
@Accessors(chain = true)
public class StaffRoleVO implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 员工ID
     */
    @ApiModelProperty("员工ID")
    private Integer staffId;
    /**
     * 角色ID
     */
    @ApiModelProperty("角色ID")
    private Integer roleId;
    /**
     * 角色ID
     */
    @ApiModelProperty("角色ID")
    private Integer roleIdName;
    /**
     * 应用端
     */
    @ApiModelProperty("应用端")
    private Integer client;

}
