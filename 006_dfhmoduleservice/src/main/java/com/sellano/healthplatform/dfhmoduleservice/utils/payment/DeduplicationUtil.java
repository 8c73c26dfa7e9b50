/*
 * Supplies a stateful stream filter that keeps the first element seen for each extracted key.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.payment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * 流去重工具
 */
public class DeduplicationUtil {

    private DeduplicationUtil() {
    }

    /**
     * 按key去重，每个key只保留第一次出现的元素；用于 stream().filter(...)
     * 返回的过滤器自带状态，每个流单独调用一次。
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        // Keys are compared after String.valueOf, so a null key and the text "null", or 1 and "1",
        // count as the same key.
        return t -> seen.putIfAbsent(String.valueOf(keyExtractor.apply(t)), Boolean.TRUE) == null;
    }
}
