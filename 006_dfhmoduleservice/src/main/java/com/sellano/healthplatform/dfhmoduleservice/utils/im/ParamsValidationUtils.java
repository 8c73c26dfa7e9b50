/*
 * Runs Bean Validation on any object and packs the violations into a ValidationResultBO keyed by
 * property path. One validator built from the default factory is shared by all calls.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.im;

import com.sellano.healthplatform.dfhmoduleservice.bo.ValidationResultBO;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 请求参数校验: 按对象上的javax.validation注解校验
 */
public class ParamsValidationUtils {

    /**
     * Built once when the class loads; a Validator from the default factory may be shared across
     * threads.
     */
    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    private ParamsValidationUtils() {
    }

    /**
     * 校验对象, 有错误时hasErrors为true, errorMsg为 字段名 -> 错误信息
     */
    public static <T> ValidationResultBO validateEntity(T obj) {
        ValidationResultBO result = new ValidationResultBO();
        Set<ConstraintViolation<T>> violations = VALIDATOR.validate(obj);
        if (!violations.isEmpty()) {
            // LinkedHashMap keeps messages in the order the violation set yields them.
            Map<String, String> errorMsg = new LinkedHashMap<>();
            for (ConstraintViolation<T> violation : violations) {
                // A property with several violations keeps only the last message put for its path,
                // such as "name" for one failing @NotBlank and @Size.
                errorMsg.put(violation.getPropertyPath().toString(), violation.getMessage());
            }
            // With no violations the result is returned as newly constructed and neither setter is
            // called.
            result.setHasErrors(true);
            result.setErrorMsg(errorMsg);
        }
        return result;
    }
}
