/*
 * Holds the session, group and application ids used together when checking an IM group's members.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CheckGroupMembersBO {

    /**
     * 会话id
     */
    private Long sessionId;

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 应用id
     */
    private Long appId;
}
