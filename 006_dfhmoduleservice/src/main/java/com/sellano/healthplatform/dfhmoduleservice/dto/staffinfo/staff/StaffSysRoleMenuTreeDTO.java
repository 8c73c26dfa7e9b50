/*
 * Serializable bean naming a staff member and an organization, with its platform-related fields
 * hidden from Swagger.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class StaffSysRoleMenuTreeDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "来源", hidden = true)
    private String platform;

    /**
     * Shares the 来源 label with platform, but holds an Integer rather than a String.
     */
    @ApiModelProperty(value = "来源", hidden = true)
    private Integer platformCode;

    /**
     * A Boolean wrapper, so it can be null as well as true or false.
     */
    @ApiModelProperty(value = "是否组织", hidden = true)
    private Boolean isSysOrganization;

    @ApiModelProperty("员工id")
    private Long staffId;

    @ApiModelProperty("组织id")
    private Long sysOrganizationId;
}
