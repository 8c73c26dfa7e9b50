/*
 * Converts objects to and from JSON with one shared Jackson ObjectMapper, so field names follow
 * Jackson annotations. Checked parse and write errors are rethrown as IllegalArgumentException, so
 * callers need no throws clause.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.im;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * jackson序列化工具, 按@JsonProperty的名字读写(腾讯IM接口字段为大写开头)
 */
public class JsonUtils {

    /**
     * Unknown JSON fields are ignored, so a response carrying extra fields still maps onto a class
     * that declares only some of them.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtils() {
    }

    /**
     * 对象转json字符串
     */
    public static String convertObject(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("对象转json失败", e);
        }
    }

    /**
     * json字符串转对象, 忽略未知字段
     */
    public static <T> T convertObject(String json, Class<T> clazz) {
        try {
            return MAPPER.readValue(json, clazz);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("json转对象失败", e);
        }
    }
}
