/*
 * Clip source taken from a live stream: the stream id, with start and end times given as ISO date
 * strings.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentMedia;

import lombok.Data;

@Data
public class IMEditMediaStreamInfo {

    /**
     * 直播流id
     */
    private String streamId;

    /**
     * 起始时间(ISO日期)
     */
    private String startTime;

    /**
     * 结束时间(ISO日期)
     */
    private String endTime;
}
