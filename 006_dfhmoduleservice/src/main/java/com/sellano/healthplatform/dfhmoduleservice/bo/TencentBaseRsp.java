/*
 * Holds the status fields shared by IM server API responses. Each field is bound to a PascalCase
 * JSON name for both Jackson and fastjson, so either library can read the same body. Because of
 * ignoreUnknown, Jackson skips any other keys in a full response instead of failing. A caller
 * checks success through actionStatus and errorCode, with errorInfo giving the reason.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 腾讯云IM服务端接口响应公共字段
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TencentBaseRsp {

    /**
     * 请求处理结果, OK成功, FAIL失败
     */
    @JsonProperty(value = "ActionStatus")
    @JSONField(name = "ActionStatus")
    private String actionStatus;

    /**
     * 错误码, 0成功
     */
    @JsonProperty(value = "ErrorCode")
    @JSONField(name = "ErrorCode")
    private Integer errorCode;

    /**
     * 错误信息
     */
    @JsonProperty(value = "ErrorInfo")
    @JSONField(name = "ErrorInfo")
    private String errorInfo;

    public String getActionStatus() {
        return actionStatus;
    }

    public void setActionStatus(String actionStatus) {
        this.actionStatus = actionStatus;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * Prints all three status fields, which is useful when logging a failed call.
     */
    @Override
    public String toString() {
        return "TencentBaseRsp{" +
                "actionStatus='" + actionStatus + '\'' +
                ", errorCode=" + errorCode +
                ", errorInfo='" + errorInfo + '\'' +
                '}';
    }
}
