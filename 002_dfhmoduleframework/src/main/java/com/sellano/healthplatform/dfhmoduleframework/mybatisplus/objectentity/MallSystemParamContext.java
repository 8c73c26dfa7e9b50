/*
 * Holds the current request's MallSystemParam in a TransmittableThreadLocal, so code on the same
 * thread, and on threads the value is passed to, can read the operator's id, name and platform.
 * The set, get and remove methods manage that value. The three accessors fall back to the system
 * constants when no value is set or a field is empty. Each set should be paired with a remove, or
 * a pooled thread keeps the old value for its next task.
 */
package com.sellano.healthplatform.dfhmoduleframework.mybatisplus.objectentity;

import cn.hutool.core.util.StrUtil;

import com.alibaba.ttl.TransmittableThreadLocal;

public class MallSystemParamContext {

    /**
     * Fallback operator id returned by adminViewId when no param is set or its id is null.
     */
    public static final Long SYSTEM_ID = 0L;

    public static final String SYSTEM_NAME = "系统";

    public static final String SYSTEM_PLATFORM ="operation_end";

    /**
     * 线程安全的本地变量
     */
    private static ThreadLocal<MallSystemParam> baseHeaderThreadLocal = new TransmittableThreadLocal<>();

    public static MallSystemParam get() {
        return baseHeaderThreadLocal.get();
    }

    public static void set(MallSystemParam baseHeader) {
        baseHeaderThreadLocal.set(baseHeader);
    }

    public static void remove() {
        baseHeaderThreadLocal.remove();
    }

    /**
     * Never returns null: it returns the stored id or SYSTEM_ID.
     */
    public static Long adminViewId() {
        MallSystemParam mallSystemParam = baseHeaderThreadLocal.get();
        if (null == mallSystemParam) {
            return SYSTEM_ID;
        }
        // For a non-String value such as this Long, isEmptyIfStr is true only for null, so a
        // stored id of 0 or any other number is returned as is.
        if (StrUtil.isEmptyIfStr(mallSystemParam.getId())) {
            return SYSTEM_ID;
        }
        return mallSystemParam.getId();
    }

    public static String adminName() {
        MallSystemParam mallSystemParam = baseHeaderThreadLocal.get();
        if (null == mallSystemParam) {
            return SYSTEM_NAME;
        }
        if (StrUtil.isEmptyIfStr(mallSystemParam.getName())) {
            return SYSTEM_NAME;
        }
        return mallSystemParam.getName();
    }

    public static String platform() {
        MallSystemParam mallSystemParam = baseHeaderThreadLocal.get();
        if (null == mallSystemParam) {
            return SYSTEM_PLATFORM;
        }
        if (StrUtil.isEmptyIfStr(mallSystemParam.getPlatform())) {
            return SYSTEM_PLATFORM;
        }
        return mallSystemParam.getPlatform();
    }
}
