/*
 * One entry in a group listing: group id, name and avatar, and a room number that is a String here
 * rather than a Long.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class IMGroupListVO {

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 群名称
     */
    private String groupName;

    /**
     * 群头像
     */
    private String groupLogo;

    /**
     * 房间号
     */
    private String roomNum;
}
