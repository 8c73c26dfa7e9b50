/*
 * Serializes any object to a JSON string with fastjson's default settings.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.im;

import com.alibaba.fastjson.JSON;

/**
 * 对象转json字符串(日志输出用)
 */
public class JsonUtil {

    private JsonUtil() {
    }

    public static String convertObject(Object obj) {
        return JSON.toJSONString(obj);
    }
}
