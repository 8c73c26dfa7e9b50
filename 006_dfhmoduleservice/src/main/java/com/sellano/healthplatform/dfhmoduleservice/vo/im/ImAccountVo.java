/*
 * IM accounts for one consultation: the doctor and patient accounts, the group id and room number,
 * an isTeam flag, and the team members' accounts as TeamImAccount entries.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import java.util.List;
import lombok.Data;

@Data
public class ImAccountVo {

    /**
     * 医生im账号
     */
    private String docImAccount;

    /**
     * 患者im账号
     */
    private String patImAccount;

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 房间号
     */
    private Long roomNum;

    /**
     * 是否团队
     */
    private Integer isTeam;

    /**
     * 团队成员im账号
     */
    private List<TeamImAccount> teamImAccount;
}
