package com.sellano.healthplatform.dfhmoduleframework.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import lombok.Data;

/**
 * Envelope of every API answer, serialised as {"success", "code", "msg", "data"}; "total" is added
 * only by success(data, total). The static forms take the codes and default messages of
 * ResponseEnum. They return the raw type, so a caller may hand back any data under the Response<X>
 * it declares.
 */
@Data
public class Response<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 是否成功
     */
    private Boolean success;

    /**
     * 状态码
     */
    private Integer code;

    /**
     * 提示信息
     */
    private String msg;

    /**
     * 返回数据
     */
    private T data;

    /**
     * 总条数，仅分页列表返回
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Long total;

    public Response(Boolean success, Integer code, String msg) {
        this.success = success;
        this.code = code;
        this.msg = msg;
    }

    public Response(Boolean success, Integer code, String msg, T data) {
        this.success = success;
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static Response success() {
        return new Response(ResponseEnum.SUCCEED.getSuccess(), ResponseEnum.SUCCEED.getCode(), ResponseEnum.SUCCEED.getMessage());
    }

    public static Response success(Object data) {
        return new Response(ResponseEnum.SUCCEED.getSuccess(), ResponseEnum.SUCCEED.getCode(), ResponseEnum.SUCCEED.getMessage(), data);
    }

    /**
     * 列表数据及总条数
     */
    public static Response success(Object data, long total) {
        Response response = success(data);
        response.setTotal(total);
        return response;
    }

    public static Response error() {
        return new Response(ResponseEnum.ERROR.getSuccess(), ResponseEnum.ERROR.getCode(), ResponseEnum.ERROR.getMessage());
    }

    public static Response error(String msg) {
        return new Response(ResponseEnum.ERROR.getSuccess(), ResponseEnum.ERROR.getCode(), msg);
    }

    /**
     * Failure with the message of an error enum; the code stays ResponseEnum.ERROR's, since the
     * enum's own code is text.
     */
    public static Response error(IErrorCode error) {
        return new Response(ResponseEnum.ERROR.getSuccess(), ResponseEnum.ERROR.getCode(), error.getMsg());
    }

    /**
     * Failure that still carries data, e.g. the id of the order already in progress.
     */
    public static Response error(String msg, Object data) {
        return new Response(ResponseEnum.ERROR.getSuccess(), ResponseEnum.ERROR.getCode(), msg, data);
    }
}
