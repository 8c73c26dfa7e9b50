/*
 * Maps im_mixted_flow: one record per mixed stream in a session. It keeps the stream, on-demand
 * file, video and event ids, the product and its type, the mix session id, the sign and timestamp,
 * the request sent and the raw Tencent result, the callback payload, and two flags recording
 * whether the business and Tencent callbacks ran.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.im;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;

/**
 * The callback flags and productType are strings, not numbers or booleans, so checks must compare
 * text such as "0" rather than the number 0.
 */
@TableName("im_mixted_flow")
@Data
public class IMMixtedFlowEntity extends BaseEntity {

    /**
     * 会话id
     */
    @TableField("session_id")
    private Long sessionId;

    /**
     * 流id
     */
    @TableField("stream_id")
    private String streamId;

    /**
     * 点播文件id
     */
    @TableField("file_id")
    private String fileId;

    /**
     * 视频id
     */
    @TableField("video_id")
    private String videoId;

    /**
     * 事件id
     */
    @TableField("event_id")
    private String eventId;

    /**
     * 产品id
     */
    @TableField("product_id")
    private Long productId;

    /**
     * 产品类型, 0视频 1音频
     */
    @TableField("product_type")
    private String productType;

    /**
     * 混流会话id
     */
    @TableField("mix_stream_session_id")
    private String mixStreamSessionId;

    /**
     * 签名
     */
    @TableField("sign")
    private String sign;

    /**
     * 时间戳
     */
    @TableField("timestamp")
    private Long timestamp;

    /**
     * 请求参数
     */
    @TableField("request_params")
    private String requestParams;

    /**
     * 腾讯返回结果
     */
    @TableField("tx_result")
    private String txResult;

    /**
     * 回调参数
     */
    @TableField("call_back_params")
    private String callBackParams;

    /**
     * 是否已回调业务, 0未回调
     */
    @TableField("call_back_business")
    private String callBackBusiness;

    /**
     * 是否已回调腾讯
     */
    @TableField("call_backed_tencent")
    private String callBackedTencent;
}
