/*
 * Holds the recording details from a consultation video callback: stream, on-demand file and video
 * ids, video address, start and end times, file size and duration.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

/**
 * The field names keep the callback's snake_case spelling, so the Lombok accessors come out as
 * getStream_id, getFile_id and so on.
 */
@Data
public class ConsultationCallbackVideoInfo {

    /**
     * 流id
     */
    private String stream_id;

    /**
     * 点播文件id
     */
    private String file_id;

    /**
     * 视频id
     */
    private String video_id;

    /**
     * 视频地址
     */
    private String video_url;

    /**
     * 开始时间
     */
    private Long start_time;

    /**
     * 结束时间
     */
    private Long end_time;

    /**
     * 文件大小
     */
    private Long file_size;

    /**
     * 时长
     */
    private Long duration;
}
