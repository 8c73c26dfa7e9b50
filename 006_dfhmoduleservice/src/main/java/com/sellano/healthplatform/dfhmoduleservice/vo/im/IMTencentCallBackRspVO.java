package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 腾讯云IM回调应答
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class IMTencentCallBackRspVO {

    /**
     * 处理结果, OK成功 FAIL失败
     */
    @JsonProperty("ActionStatus")
    private String actionStatus;

    /**
     * 错误信息
     */
    @JsonProperty("ErrorInfo")
    private String errorInfo;

    /**
     * 错误码, 0为允许
     */
    @JsonProperty("ErrorCode")
    private Integer errorCode;
}
