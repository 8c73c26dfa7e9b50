/*
 * One group member row: user id, sdk account, nickname and avatar, plus the group's creator,
 * business id and room number, which are repeated on every row.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class IMGroupMemberVO {

    /**
     * 用户id
     */
    private String userId;

    /**
     * sdk账号
     */
    private String sdkAccount;

    /**
     * 昵称
     */
    private String fromNick;

    /**
     * 头像
     */
    private String headUrl;

    /**
     * 群创建人
     */
    private String createUser;

    /**
     * 业务id
     */
    private String treatmentId;

    /**
     * 房间号
     */
    private Long roomNum;
}
