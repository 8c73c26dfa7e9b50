/*
 * Builds Redis key prefixes for login tokens and phone codes from a platform token string.
 * getPhoneCodeRedisKey appends "phoneCode:" to the login-token prefix, so for "user_end" it
 * returns "customerLoginToken:user_end:phoneCode:".
 */
package com.sellano.healthplatform.dfhmoduleframework.globalrediskey;

import cn.hutool.core.util.StrUtil;

import com.sellano.healthplatform.dfhmoduleframework.globalenums.LoginEnums;

public class GlobalRedisKey {
    //手机验证码前缀
    public static final String phoneCodeRedisKey ="operationPhoneCodeRedisKey:";
    //登录 token 前缀
    public static final String operationLoginTokenRedisKey ="operationLoginToken:";
    public static final String salesLoginTokenRedisKey ="salesLoginToken:";
    public static final String salesPhoneLoginTokenRedisKey ="salesPhoneLoginToken:";
    public static final String customerLoginTokenRedisKey ="customerLoginToken:";

    //库存
    public static final String STOCK_WAREHOUSING ="stock:warehousing:";
    public static final String STOCK_OUTBOUND ="stock:outbound:";

    public static final String PHONE_CODE ="phoneCode:";

    public static  String getPhoneCodeRedisKey(String platform){
        String loginTokenRedisKey = getLoginTokenRedisKey(platform);
        return loginTokenRedisKey + PHONE_CODE;
    }

    public static  String getLoginTokenRedisKey(String platform){
        // A blank platform is treated as the operation end.
        if (StrUtil.isBlank(platform)) {
            platform = LoginEnums.OPERATION_END.getValue();
        }
        // Validates the token only: an unknown one throws CustomException here before any prefix
        // is chosen.
        LoginEnums loginEnums = LoginEnums.getValue(platform);
        if (LoginEnums.OPERATION_END.getValue().equals( platform)) {
            return operationLoginTokenRedisKey +loginEnums.getValue() + ":";
        } else if (LoginEnums.SALES_END.getValue().equals( platform)) {
            // For "sales_end" this gives "salesLoginToken:sales_end:".
            return salesLoginTokenRedisKey +loginEnums.getValue() + ":";
        } else if (LoginEnums.SALES_END_H5.getValue().equals( platform)) {
            return salesPhoneLoginTokenRedisKey +loginEnums.getValue()+":";
        } else if (LoginEnums.USER_END.getValue().equals(platform)){
            return customerLoginTokenRedisKey+loginEnums.getValue()+":";
        }
        // Reached for a valid platform with no branch above, such as "doctor_end". The caller then
        // gets an empty prefix, and getPhoneCodeRedisKey returns just "phoneCode:".
        return "";
    }


}
