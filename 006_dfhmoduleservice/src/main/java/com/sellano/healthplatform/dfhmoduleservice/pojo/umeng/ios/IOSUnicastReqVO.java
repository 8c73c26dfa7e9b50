/*
 * Adds a string-to-string extra map to the common iOS push fields inherited from BaseIOSPushReqVO.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.ios;

import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

public class IOSUnicastReqVO extends BaseIOSPushReqVO {


    @ApiModelProperty(value = "【自定义参数】:Map<String, Object>    key-value数据结构，key不可以是\"d\",\"p\"", required = false, example = "【可选】例：Map类型")
    private Map<String, String> extra;

    /**
     * Returns the same map instance that was set, so edits by the caller change this request.
     */
    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
