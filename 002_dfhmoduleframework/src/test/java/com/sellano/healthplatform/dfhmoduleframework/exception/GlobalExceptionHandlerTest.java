package com.sellano.healthplatform.dfhmoduleframework.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.response.ResponseEnum;

import org.junit.jupiter.api.Test;
import org.springframework.web.bind.MissingServletRequestParameterException;

class GlobalExceptionHandlerTest {

    private final GlobalExceptionHandler handler = new GlobalExceptionHandler();

    @Test
    void exceptionsBecomeFailedResponses() {
        Response custom = handler.error(new CustomException("库存不足"));
        assertFalse(custom.getSuccess());
        assertEquals(ResponseEnum.ERROR.getCode(), custom.getCode());
        assertEquals("库存不足", custom.getMsg());

        Response missing = handler.missingServletRequestParameterException(
                new MissingServletRequestParameterException("phone", "String"));
        assertEquals(ResponseEnum.PARAM_ERROR.getCode(), missing.getCode());
        assertEquals("phone不能为空", missing.getMsg());
    }
}
