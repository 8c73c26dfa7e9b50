package com.sellano.healthplatform.dfhmoduleframework.response;

/**
 * Outcome types of Response: a success flag, a code and a default message each. Success is code 1
 * and an ordinary failure code 0; parameter errors use 400, and the two login checks of
 * JwtInterceptor use 401, the HTTP status it sends with their message.
 */
public enum ResponseEnum {
    //是否成功  状态码  提示信息
    SUCCEED(true, 1, "操作成功"),
    ERROR(false, 0, "操作失败"),
    CUSTOM_ERROR(false, 0, "业务异常"),
    PARAM_ERROR(false, 400, "参数错误"),
    NO_TOKEN(false, 401, "Token不能为空"),
    NO_LOGIN(false, 401, "用户未登录或登录已过期");

    private ResponseEnum(final Boolean success, final Integer code, final String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    private Boolean success;
    private Integer code;
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
