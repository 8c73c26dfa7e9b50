/*
 * Random UUID strings with hyphens removed, giving 32 hex characters.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.im;

import java.util.UUID;

/**
 * UUID工具
 */
public class UUIDUtil {

    private UUIDUtil() {
    }

    /**
     * 32位不带横线的UUID
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
