/*
 * Turns exceptions thrown from controllers in the com.sellano packages into a Response body
 * instead of an error page. Each handler logs the full exception, then builds a Response from a
 * ResponseEnum success flag and code plus a message. Spring picks the handler whose declared
 * exception type is closest to the thrown one, so the Exception handler catches only what the
 * narrower handlers do not.
 */
package com.sellano.healthplatform.dfhmoduleframework.exception;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.response.ResponseEnum;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

//加入这个注解，才能捕获异常
@ControllerAdvice(basePackages = "com.sellano")
public class GlobalExceptionHandler {

    private static final Logger log = LogManager.getLogger(GlobalExceptionHandler.class);

    //处理自定义异常
    @ExceptionHandler(value = CustomException.class)
    @ResponseBody
    public Response error(CustomException e){
        log.error("异常：",e);
        return new Response(ResponseEnum.CUSTOM_ERROR.getSuccess(),ResponseEnum.ERROR.getCode(),e.getMessage());
    }

    /**
     * Last-resort handler; the client gets the raw exception message, which may be null.
     */
    @ExceptionHandler(value = Exception.class)
    @ResponseBody
    public Response error(Exception e){
        log.error("异常：",e);
        return new Response(ResponseEnum.ERROR.getSuccess(),ResponseEnum.ERROR.getCode(),e.getMessage());
    }
    /**
     * Catches runtime exceptions that no more specific handler here matches.
     */
    @ExceptionHandler(value = RuntimeException.class)
    @ResponseBody
    public Response runtimeException(RuntimeException e){
        log.error("异常：",e);
        return new Response(ResponseEnum.ERROR.getSuccess(),ResponseEnum.ERROR.getCode(),e.getMessage());
    }

    @ExceptionHandler(value = MethodArgumentNotValidException.class)
    @ResponseBody
    public Response methodArgumentNotValidException(MethodArgumentNotValidException e)
    {
        log.error("参数异常：",e);
        // Only the first field error's message (or, if there is none, the first object-level error's)
        // goes back to the client. Any other failed fields appear only in the log.
        FieldError fieldError = e.getBindingResult().getFieldError();
        // Falls back to an object-level error when no single field failed, e.g. a class-level
        // constraint.
        ObjectError error = fieldError != null ? fieldError : e.getBindingResult().getGlobalError();
        // If neither error exists, the exception's own message is sent instead.
        return new Response(ResponseEnum.PARAM_ERROR.getSuccess(),ResponseEnum.PARAM_ERROR.getCode(),error != null ? error.getDefaultMessage() : e.getMessage());
    }

    @ExceptionHandler(value = MissingServletRequestParameterException.class)
    @ResponseBody
    public Response missingServletRequestParameterException(MissingServletRequestParameterException e)
    {
        log.error("参数异常：",e);
        // The message names the missing parameter, so a missing userId gives "userId不能为空".
        return new Response(ResponseEnum.PARAM_ERROR.getSuccess(),ResponseEnum.PARAM_ERROR.getCode(),e.getParameterName() + "不能为空");
    }
}
