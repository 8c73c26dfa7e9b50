/*
 * Supplies IM platform error codes and messages through the IError interface, so code that accepts
 * IError can report any of these the same way. Codes are seven-digit strings beginning 111, 112 or
 * 114, and entries sharing a beginning are declared next to each other.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.im;

/**
 * IM平台错误码
 *
 */
public enum ErrorEnum implements IError {
    NO_PERMISSION("1110001", "登录权限校验未通过"),
    INVALID_PARAMETER("1110002", "无效的参数"),
    SMS_CHECK_EXCEPTION("1110003", "短信校验异常"),
    SESSION_NO_EXIST("1110004", "会话不存在"),
    MESSAGE_NO_EXIST("1110005", "消息记录不存在"),
    SYSTEM_ERROR("1120001", "系统错误"),
    SYSTEM_BUSY("1120002", "系统繁忙，请稍后重试"),
    DATA_DUPLICATE("1140001", "数据重复")
    ;
    private String errCode;
    private String msg;

    ErrorEnum(String errCode, String msg){
        this.errCode = errCode;
        this.msg = msg;
    }

    @Override
    public String getErrCode() {
        return errCode;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
