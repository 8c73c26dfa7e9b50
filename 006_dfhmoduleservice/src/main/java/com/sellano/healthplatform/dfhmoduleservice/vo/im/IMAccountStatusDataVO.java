/*
 * Reports one user's IM online state: the user id, the linked sdk account and a lineStatus code;
 * lists of these fill IMBatchGetStatusRspVO.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class IMAccountStatusDataVO {

    /**
     * 用户id
     */
    private String userId;

    /**
     * sdk账号
     */
    private String sdkAccount;

    /**
     * 在线状态
     */
    private Integer lineStatus;
}
