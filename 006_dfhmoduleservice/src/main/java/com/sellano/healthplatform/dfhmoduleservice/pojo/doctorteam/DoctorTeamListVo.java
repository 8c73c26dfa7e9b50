/*
 * Adds one otherMembers string to the DoctorTeamEntity columns for use in team lists.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.doctorteam;

import com.sellano.healthplatform.dfhmoduleservice.entity.doctorteam.DoctorTeamEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality checks only otherMembers and ignores every inherited entity field.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class DoctorTeamListVo extends DoctorTeamEntity {

    private String otherMembers;
}
