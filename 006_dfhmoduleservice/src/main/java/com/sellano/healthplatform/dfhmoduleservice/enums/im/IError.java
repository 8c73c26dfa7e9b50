package com.sellano.healthplatform.dfhmoduleservice.enums.im;

import com.sellano.healthplatform.dfhmoduleframework.response.IErrorCode;

/**
 * IM平台错误码接口, 错误码与错误信息由框架的IErrorCode给出, 可直接传给Response.error
 */
public interface IError extends IErrorCode {
}
