package com.sellano.healthplatform.dfhmoduleframework.response;

/**
 * An error with its own code and message, e.g. the IM error enum of the service module; pass it to
 * Response.error to return its message.
 */
public interface IErrorCode {

    /**
     * 错误码
     */
    String getErrCode();

    /**
     * 错误信息
     */
    String getMsg();
}
