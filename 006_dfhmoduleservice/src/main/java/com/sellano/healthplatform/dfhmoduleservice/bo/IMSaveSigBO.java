/*
 * Bundles an IM SDK application's id and key with an SDK account and the local account id, for
 * saving a signature.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class IMSaveSigBO {

    /**
     * sdk应用id
     */
    private String sdkAppId;

    /**
     * sdk应用密钥
     */
    private String sdkAppKey;

    /**
     * sdk账号
     */
    private String sdkAccount;

    /**
     * 账号id
     */
    private Long accountId;
}
