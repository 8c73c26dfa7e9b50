/*
 * Pairs an application code with a user id to name one account, used as sender and receiver in
 * pushed messages.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class AccountVO {

    /**
     * 应用编码
     */
    private String appCode;

    /**
     * 用户id
     */
    private String userId;
}
