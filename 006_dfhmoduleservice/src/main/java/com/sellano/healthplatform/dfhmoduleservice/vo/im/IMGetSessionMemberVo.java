/*
 * One session member as handed to a client: app code, user id, the sdk account and its signature,
 * and the mixed-stream flowType.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class IMGetSessionMemberVo {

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
     * 混流类型
     */
    private String flowType;
}
