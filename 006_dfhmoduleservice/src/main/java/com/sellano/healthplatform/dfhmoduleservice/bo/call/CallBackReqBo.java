package com.sellano.healthplatform.dfhmoduleservice.bo.call;

/**
 * 云呼叫中心回调请求, cmd区分回调类型: 1001状态回调, 1003话单回调, 1005主叫话单回调
 */
@lombok.Data
public class CallBackReqBo {

    /**
     * 回调类型
     */
    private int cmd;

    /**
     * 呼叫id
     */
    private String callSid;

    /**
     * 回调数据
     */
    private Data entry;

    @lombok.Data
    public static class Data {

        /**
         * 呼叫状态
         */
        private String status;

        /**
         * 通话时长(秒)
         */
        private Integer duration;

        /**
         * 开始时间, 毫秒时间戳
         */
        private Long startTime;

        /**
         * 结束时间, 毫秒时间戳
         */
        private Long endTime;

        /**
         * 录音地址
         */
        private String recordUrl;

        /**
         * 显示号码
         */
        private String ecpNumber;

        /**
         * 主叫号码
         */
        private String from;

        /**
         * 被叫号码
         */
        private String to;
    }
}
