/*
 * Runtime-retained field marker read by reflection; its single string value defaults to empty, so
 * a bare use names no strategy.
 */
package com.sellano.healthplatform.dfhmoduleservice.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface DesensitizationFiled {

    /**
     * 脱敏策略
     */
    String value() default "";
}
