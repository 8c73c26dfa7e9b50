/*
 * Marks a method for recording by LoginRecordAspect; status is copied unchanged into the record, 0
 * when omitted.
 */
package com.sellano.healthplatform.dfhmoduleservice.aspect.loginaspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})//加载在方法上
@Retention(RetentionPolicy.RUNTIME)//运行时保留，可通过反射读取
public @interface  RecordAnnotation {
    int status() default 0;
}
