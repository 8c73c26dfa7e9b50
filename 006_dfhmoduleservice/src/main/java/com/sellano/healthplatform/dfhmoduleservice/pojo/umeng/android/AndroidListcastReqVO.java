/*
 * Extends the unicast request so it inherits every unicast field, and adds a send policy.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.android;

import io.swagger.annotations.ApiModelProperty;

public class AndroidListcastReqVO extends AndroidUnicastReqVO{
    /**
     * The annotation has no value or example, so Swagger lists this field without text.
     */
    @ApiModelProperty
    private UmPolicyVo policy;

    public UmPolicyVo getPolicy() {
        return policy;
    }

    public void setPolicy(UmPolicyVo policy) {
        this.policy = policy;
    }
}
