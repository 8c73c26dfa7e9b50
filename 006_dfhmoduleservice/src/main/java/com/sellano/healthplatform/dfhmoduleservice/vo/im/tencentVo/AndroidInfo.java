/*
 * Android part of the offline push settings: the sound and an OPPO channel id. The field keeps its
 * upper-case name OPPOChannelID, so Lombok generates getOPPOChannelID and setOPPOChannelID.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im.tencentVo;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class AndroidInfo {

    /**
     * 离线推送声音
     */
    @JsonProperty("Sound")
    @JSONField(name = "Sound")
    private String sound;

    /**
     * OPPO通知通道id
     */
    @JsonProperty("OPPOChannelID")
    @JSONField(name = "OPPOChannelID")
    private String OPPOChannelID;
}
