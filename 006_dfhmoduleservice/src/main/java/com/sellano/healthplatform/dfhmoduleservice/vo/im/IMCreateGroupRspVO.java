/*
 * Result of creating a group: the group id, a numeric room number and the group avatar address.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class IMCreateGroupRspVO {

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 房间号
     */
    private Long roomNum;

    /**
     * 群头像
     */
    private String headsUrl;
}
