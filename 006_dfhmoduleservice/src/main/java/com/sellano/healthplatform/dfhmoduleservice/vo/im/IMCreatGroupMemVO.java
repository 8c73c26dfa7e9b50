/*
 * One initial member of a group being created: app code and user id name the account, perName and
 * headLogo give the display, and permission "0" mutes.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class IMCreatGroupMemVO {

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
    private String perName;

    /**
     * 头像
     */
    private String headLogo;

    /**
     * 发言权限, 0禁言
     */
    private String permission;
}
