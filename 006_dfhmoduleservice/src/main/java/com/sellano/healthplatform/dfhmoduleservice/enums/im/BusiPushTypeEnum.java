/*
 * Gives each business callback action a string value. No lookup from a value back to a constant is
 * provided, so callers compare getValue() results themselves.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.im;

/**
 * @Description: 业务回调行为类型
 *
 */
public enum BusiPushTypeEnum {

    MEDIA_TRANSCODE("transcode_to_mp4"),

    MEDIA_EDIT("media_edit"),

    /**
     * The _VAL entries carry the digit strings 0, 1 and 2. Each sits just before the entry whose
     * value names the same interval.
     */
    WX_OFFLINE_3_MIN_VAL("0"),
    WX_OFFLINE_3_MIN("wx_offline_3_min"),
    PUSH_INTERVAL_10_MIN_VAL("1"),
    MSG_INTERVAL_10_MIN("msg_interval_10_min"),
    PUSH_INTERVAL_120_MIN_VAL("2"),
    MSG_INTERVAL_120_MIN("msg_interval_120_min")
    ;

    BusiPushTypeEnum(String value){
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }
}
