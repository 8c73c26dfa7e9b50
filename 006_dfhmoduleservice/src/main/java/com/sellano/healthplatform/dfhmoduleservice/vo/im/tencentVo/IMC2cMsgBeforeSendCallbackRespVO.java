/*
 * Answer to the Tencent Cloud IM before-send callback for one-to-one messages. Besides the status,
 * error text and errorCode (0 allows the message, 1 refuses it), it can return a rewritten message
 * body and new offline push info. @JsonInclude NON_NULL makes Jackson leave out null fields, so a
 * reply built with only the three status values has no MsgBody or OfflinePushInfo keys.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im.tencentVo;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentMsgBodyVO;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 腾讯云IM单聊消息发送之前回调应答, 可改写消息体与离线推送信息
 */
@Data
@NoArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IMC2cMsgBeforeSendCallbackRespVO {

    @JsonProperty("ActionStatus")
    @JSONField(name = "ActionStatus")
    private String actionStatus;

    @JsonProperty("ErrorInfo")
    @JSONField(name = "ErrorInfo")
    private String errorInfo;

    /**
     * 0允许发言, 1拒绝发言
     */
    @JsonProperty("ErrorCode")
    @JSONField(name = "ErrorCode")
    private Integer errorCode;

    /**
     * 改写后的消息体
     */
    @JsonProperty("MsgBody")
    @JSONField(name = "MsgBody")
    private List<TencentMsgBodyVO> msgBody;

    /**
     * 改写后的离线推送信息
     */
    @JsonProperty("OfflinePushInfo")
    @JSONField(name = "OfflinePushInfo")
    private OfflinePushInfo offlinePushInfo;

    /**
     * Plain allow-or-refuse answer. msgBody and offlinePushInfo stay null, so Jackson does not
     * write them.
     */
    public IMC2cMsgBeforeSendCallbackRespVO(String actionStatus, String errorInfo, Integer errorCode) {
        this.actionStatus = actionStatus;
        this.errorInfo = errorInfo;
        this.errorCode = errorCode;
    }

    public IMC2cMsgBeforeSendCallbackRespVO(String actionStatus, String errorInfo, Integer errorCode,
                                            List<TencentMsgBodyVO> msgBody, OfflinePushInfo offlinePushInfo) {
        // Sets the three status fields through the shorter constructor first, then sets the
        // rewritten body and push info.
        this(actionStatus, errorInfo, errorCode);
        this.msgBody = msgBody;
        this.offlinePushInfo = offlinePushInfo;
    }
}
