/*
 * Carries a push response: ret holds the status string, whose noted values match UM_PUSH_SUCCESS
 * and UM_PUSH_FAIL, and data holds the detail object, both set and read through plain accessors.
 */
package com.sellano.healthplatform.dfhmoduleframework.umeng.pojo.bo;

public class UmengPushRspBO {

    /**
     * 返回值, SUCCESS FAIL
     */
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
