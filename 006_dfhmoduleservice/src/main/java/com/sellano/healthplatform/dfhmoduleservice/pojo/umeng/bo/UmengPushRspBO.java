/*
 * Pairs a ret string with a data object of the framework module's UmengPushRspDataBO type; both
 * are plain get/set fields with no parsing or checks.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo;

import com.sellano.healthplatform.dfhmoduleframework.umeng.pojo.bo.UmengPushRspDataBO;

public class UmengPushRspBO {

    private String ret;
    private UmengPushRspDataBO data;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public UmengPushRspDataBO getData() {
        return data;
    }

    public void setData(UmengPushRspDataBO data) {
        this.data = data;
    }
}
