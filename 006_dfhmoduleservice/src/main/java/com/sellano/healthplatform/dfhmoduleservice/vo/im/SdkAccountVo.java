package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户的im账号与签名
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SdkAccountVo {

    /**
     * 用户id
     */
    private String userId;

    /**
     * sdk账号, 未开户时为空
     */
    private String sdkAccount;

    /**
     * 账号签名, 未生成时为空
     */
    private String sig;
}
