/*
 * Calls GlobalExceptionHandler's methods directly, without a Spring context, and checks the
 * success flag, code and message of each Response they return.
 */
package com.sellano.healthplatform.dfhmoduleframework.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.response.ResponseEnum;

import org.junit.jupiter.api.Test;
import org.springframework.core.MethodParameter;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;

class GlobalExceptionHandlerTest {

    private final GlobalExceptionHandler handler = new GlobalExceptionHandler();

    @Test
    void exceptionsBecomeFailedResponses() {
        // A CustomException maps to a failed response with the ERROR code, and its own text
        // becomes the message.
        Response custom = handler.error(new CustomException("库存不足"));
        assertFalse(custom.getSuccess());
        assertEquals(ResponseEnum.ERROR.getCode(), custom.getCode());
        assertEquals("库存不足", custom.getMsg());

        // A missing parameter named "phone" gives PARAM_ERROR, with the parameter name followed by
        // 不能为空 as the message.
        Response missing = handler.missingServletRequestParameterException(
                new MissingServletRequestParameterException("phone", "String"));
        assertEquals(ResponseEnum.PARAM_ERROR.getCode(), missing.getCode());
        assertEquals("phone不能为空", missing.getMsg());
    }

    @Test
    void anObjectLevelConstraintAloneGivesItsMessage() throws Exception {
        // This binding result holds only an object-level error and no field error, so the message
        // must come from the object error itself.
        BeanPropertyBindingResult result = new BeanPropertyBindingResult(new Object(), "dto");
        result.addError(new ObjectError("dto", "开始时间不能晚于结束时间"));
        // Any method parameter will do. equals(Object) only supplies the MethodParameter that the
        // exception's constructor requires.
        MethodParameter parameter = new MethodParameter(Object.class.getMethod("equals", Object.class), 0);
        Response invalid = handler.methodArgumentNotValidException(new MethodArgumentNotValidException(parameter, result));
        assertEquals(ResponseEnum.PARAM_ERROR.getCode(), invalid.getCode());
        assertEquals("开始时间不能晚于结束时间", invalid.getMsg());
    }
}
