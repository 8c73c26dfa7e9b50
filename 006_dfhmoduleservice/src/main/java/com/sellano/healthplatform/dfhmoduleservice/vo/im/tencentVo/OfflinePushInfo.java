/*
 * Offline push settings attached to a rewritten message: pushFlag (0 pushes, 1 does not), a title,
 * the push text, pass-through ext content, and the Android and iOS parts. Both Jackson and
 * fastjson names are given, so the keys come out capitalised, for example PushFlag and
 * AndroidInfo.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im.tencentVo;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class OfflinePushInfo {

    /**
     * 0推送,1不推送
     */
    @JsonProperty("PushFlag")
    @JSONField(name = "PushFlag")
    private Integer pushFlag;

    /**
     * 标题
     */
    @JsonProperty("Title")
    @JSONField(name = "Title")
    private String title;

    /**
     * 推送内容
     */
    @JsonProperty("Desc")
    @JSONField(name = "Desc")
    private String desc;

    /**
     * 透传内容
     */
    @JsonProperty("Ext")
    @JSONField(name = "Ext")
    private String ext;

    /**
     * 安卓离线推送
     */
    @JsonProperty("AndroidInfo")
    @JSONField(name = "AndroidInfo")
    private AndroidInfo androidInfo;

    /**
     * ios离线推送
     */
    @JsonProperty("ApnsInfo")
    @JSONField(name = "ApnsInfo")
    private ApnsInfo apnsInfo;
}
