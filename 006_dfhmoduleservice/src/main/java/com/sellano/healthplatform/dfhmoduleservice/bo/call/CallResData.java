/*
 * Maps a call-centre API response: success flag, code, message and nested data.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo.call;

import lombok.Data;

/**
 * 云呼叫中心接口响应
 */
@Data
public class CallResData {

    /**
     * 是否成功
     */
    private boolean success;

    /**
     * 返回码
     */
    private String code;

    /**
     * 返回信息
     */
    private String msg;

    /**
     * 返回数据
     */
    private CallData data;

    /**
     * Carries the call id that the API returns for a started call.
     */
    @Data
    public static class CallData {

        /**
         * 呼叫id
         */
        private String callSid;
    }
}
