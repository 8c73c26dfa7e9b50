/*
 * Links a staff member to a role on a given client end. @Accessors(chain = true) makes the Lombok
 * setters return this, so calls chain, as in new StaffRoleDTO().setStaffId(1L).setRoleId(2L).
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staffrole;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class StaffRoleDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("员工ID")
    private Long staffId;

    @ApiModelProperty("角色ID")
    private Long roleId;

    @ApiModelProperty("应用端")
    private Integer client;
}
