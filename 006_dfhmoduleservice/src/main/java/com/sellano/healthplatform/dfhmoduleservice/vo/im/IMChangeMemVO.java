/*
 * Describes one member change in a session: an action type, the app code and user id, nickname and
 * avatar, linked doctor and patient ids, the patient ID card number, and a speak permission that
 * is the String "0" when the member is muted.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class IMChangeMemVO {

    /**
     * 操作类型
     */
    private String actionType;

    /**
     * 应用编码
     */
    private String appCode;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 昵称
     */
    private String fromNick;

    /**
     * 头像
     */
    private String headLogo;

    /**
     * 医生id
     */
    private Long doctorId;

    /**
     * 患者id
     */
    private Long patientId;

    /**
     * 患者身份证号
     */
    private String patIdCardNo;

    /**
     * 发言权限, 0禁言
     */
    private String permission;
}
