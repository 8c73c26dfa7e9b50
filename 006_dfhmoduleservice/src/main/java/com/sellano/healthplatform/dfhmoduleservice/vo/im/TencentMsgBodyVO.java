/*
 * One message body element. MsgType names the kind of message, and MsgContent holds its fields as
 * a fastjson JSONObject, so content of any shape passes through without a separate class per type.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class TencentMsgBodyVO {

    /**
     * 消息类型
     */
    @JsonProperty("MsgType")
    @JSONField(name = "MsgType")
    private String msgType;

    /**
     * 消息内容
     */
    @JsonProperty("MsgContent")
    @JSONField(name = "MsgContent")
    private JSONObject msgContent;
}
