/*
 * iOS (APNs) part of the offline push settings: badge mode, title, subtitle, image and sound. Each
 * field carries matching Jackson and fastjson names, so capitalised keys such as BadgeMode appear
 * whichever library serializes it. This class does not define what the badgeMode numbers mean.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im.tencentVo;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class ApnsInfo {

    /**
     * 角标模式
     */
    @JsonProperty("BadgeMode")
    @JSONField(name = "BadgeMode")
    private Integer badgeMode;

    /**
     * 标题
     */
    @JsonProperty("Title")
    @JSONField(name = "Title")
    private String title;

    /**
     * 子标题
     */
    @JsonProperty("SubTitle")
    @JSONField(name = "SubTitle")
    private String subTitle;

    /**
     * 图片
     */
    @JsonProperty("Image")
    @JSONField(name = "Image")
    private String image;

    /**
     * 声音
     */
    @JsonProperty("Sound")
    @JSONField(name = "Sound")
    private String sound;
}
