package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class IMMixtedFlowCallbackReqVO {

    /**
     * 事件类型, 0断流 1推流 100录制文件 200截图
     */
    private int event_type;

    /**
     * 流id
     */
    private String stream_id;

    /**
     * 频道id
     */
    private String channel_id;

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

    /**
     * 签名
     */
    private String sign;

    /**
     * 过期时间
     */
    private Long t;
}
