/*
 * Minimal callback answer that carries only a numeric code.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 腾讯云直播回调应答, code为0表示已接收
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class IMCommonAccessRspVO {

    private Integer code;

    /**
     * Builds a new response with code 0 through the all-args constructor each time it is called.
     */
    public static IMCommonAccessRspVO SUCCESS() {
        return new IMCommonAccessRspVO(0);
    }
}
