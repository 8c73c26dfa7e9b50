/*
 * Login check result: login is 1 when logging in is allowed and 0 when it is not, together with
 * the sdk account and its signature.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class IMQueryUserLoginRspVO {

    /**
     * 是否可登录, 1可登录 0不可
     */
    private Short login;

    /**
     * sdk账号
     */
    private String sdkAccount;

    /**
     * 账号签名
     */
    private String sig;
}
