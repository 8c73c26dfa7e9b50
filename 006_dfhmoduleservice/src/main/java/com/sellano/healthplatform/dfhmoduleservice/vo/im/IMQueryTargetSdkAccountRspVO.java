/*
 * Target account found for a session: the app code, user id, sdk account and signature, plus the
 * group id and room number.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class IMQueryTargetSdkAccountRspVO {

    /**
     * 应用编码
     */
    private String appCode;

    /**
     * 用户id
     */
    private String userId;

    /**
     * sdk账号
     */
    private String sdkAccount;

    /**
     * 签名
     */
    private String sig;

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 房间号
     */
    private Long roomNum;
}
