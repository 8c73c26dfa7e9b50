/*
 * Unchecked exception for business failures whose message is meant for the caller, so it can be
 * thrown from any depth without a throws clause.
 */
package com.sellano.healthplatform.dfhmoduleframework.exception;

/**
 * 业务异常：message 为返回给前端的提示信息，由 GlobalExceptionHandler 转为失败的 Response
 */
public class CustomException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CustomException(String message) {
        super(message);
    }
}
