/*
 * Returned after a customer logs in: profile fields filled by name from the customer record, plus
 * the token. Because the copy goes by property name, renaming a field here leaves it null unless
 * the source is renamed too.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.login;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 客户登录结果：客户信息按名从 Customer 复制，加上登录令牌
 */
@Data
public class LoginCustomerVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("客户id")
    private Long id;

    @ApiModelProperty("唯一id")
    private String viewId;

    @ApiModelProperty("昵称")
    private String name;

    @ApiModelProperty("手机号")
    private Long telephone;

    @ApiModelProperty("头像")
    private String avatar;

    @ApiModelProperty("家庭id")
    private Long familyId;

    @ApiModelProperty("门店id")
    private Long shopId;

    @ApiModelProperty("登录令牌，请求头 AuthorizationToken 带回")
    private String token;
}
