package com.sellano.healthplatform.dfhmoduleservice.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.Map;

/**
 * Outcome of a bean validation: hasErrors is true when any constraint failed, and errorMsg maps
 * each failed property path to its message.
 */
@Data
public class ValidationResultBO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 是否有校验错误
     */
    private boolean hasErrors;

    /**
     * 校验错误信息：属性 -> 提示
     */
    private Map<String, String> errorMsg;
}
