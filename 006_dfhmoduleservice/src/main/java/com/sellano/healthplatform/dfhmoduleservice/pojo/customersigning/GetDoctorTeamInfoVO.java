/*
 * Extends DoctorTeamVO with the four signing fields, so one object carries both a team's staff and
 * pharmacy details and which customer signed with it and when.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.customersigning;

import com.sellano.healthplatform.dfhmoduleservice.pojo.doctorteam.DoctorTeamVO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;

/**
 * Because callSuper is false, equals and hashCode compare only the four signing fields, so two
 * objects for different teams with the same signing values count as equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class GetDoctorTeamInfoVO extends DoctorTeamVO implements Serializable {

  private static final long serialVersionUID = 1L;
  /** 医生id = 员工id */
  @ApiModelProperty("signing_doctor_id")
  private Long signingDoctorId;

  /** 团队id */
  @ApiModelProperty("signing_team_id")
  private Long signingTeamId;

  /** 客户id */
  @ApiModelProperty("客户id")
  private Long customerId;

  /** 签约时间 */
  @ApiModelProperty("签约时间")
  private Date signingTime;
}
