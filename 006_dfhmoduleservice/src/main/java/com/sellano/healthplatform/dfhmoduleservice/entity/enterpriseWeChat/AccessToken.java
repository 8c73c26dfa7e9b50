/*
 * Binds the token response JSON. Because the fields keep the snake_case keys, Lombok names the
 * accessors getAccess_token and getExpires_in.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.enterpriseWeChat;

import lombok.Data;

import java.io.Serializable;

/**
 * 企业微信 gettoken 应答，字段名与应答的键相同
 */
@Data
public class AccessToken implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 获取到的凭证
     */
    private String access_token;

    /**
     * 凭证的有效时间（秒）
     */
    private Integer expires_in;
}
