/*
 * Speak permission to set for one member, named by app code and user id; speakPermiss "0" mutes
 * the member.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class IMOptSpeakMemVO {

    /**
     * 应用编码
     */
    private String appCode;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 发言权限, 0禁言
     */
    private String speakPermiss;
}
