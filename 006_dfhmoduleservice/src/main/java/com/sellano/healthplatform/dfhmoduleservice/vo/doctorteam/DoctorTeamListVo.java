package com.sellano.healthplatform.dfhmoduleservice.vo.doctorteam;

import com.sellano.healthplatform.dfhmoduleservice.entity.doctorteam.DoctorTeamEntity;

import lombok.Data;

/**
 * @Description: 医生团队列表对象（包含团队的其他成员信息）
 */
@Data
public class DoctorTeamListVo extends DoctorTeamEntity {
    /** 其他成员信息 */
    private String otherMembers;
}
