package com.sellano.healthplatform.dfhmoduleframework.constants.telbetro;

/**
 * Constants for TelbeTro pushes. The private constructor stops the class from being instantiated.
 */
public class TelbeTroConstants {

    /**
     * GoEasy发送channel字符串
     */
    public static final String CHANNEL_TO_ALL = "GO_EASY_PUSH_TO_ALL";

    /**
     * GoEasy发送结果成功状态
     */
    public static final int PUSH_SUCCESS_CODE = 2015;
    public static final String PUSH_SUCCESS_MSG = "OK";



    private TelbeTroConstants(){

    }
}
