/*
 * Mutes the listed member accounts in a group for shutUpTime seconds; a value of 0 lifts the mute.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im.creatgroup;

import java.util.List;
import lombok.Data;

@Data
public class IMForbidSendMsgReqVO {

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 禁言成员账号
     */
    private List<String> membersAccount;

    /**
     * 禁言时长(秒), 0为解除禁言
     */
    private Integer shutUpTime;
}
