/*
 * Holds the Data string of a custom IM message element, bound to the JSON key Data for both
 * libraries.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class TencentCustomElemMsgVo {

    /**
     * 自定义数据
     */
    @JsonProperty("Data")
    @JSONField(name = "Data")
    private String data;
}
