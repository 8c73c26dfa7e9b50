/*
 * Names media processing task types; the single constant TRANSCODE stores 1 as a short and matches
 * the type text Transcode in Tencent Cloud VOD task results.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.im;

/**
 * 媒体处理任务类型: value存入im_media_process的type字段, desc为腾讯云点播任务结果中的类型名
 */
public enum MediaProcessTypeEnum {

    /**
     * 转码
     */
    TRANSCODE((short) 1, "Transcode");

    private Short value;

    private String desc;

    MediaProcessTypeEnum(Short value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public Short getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
