/*
 * Splits a list into consecutive chunks of a fixed maximum size.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.mos;

import java.util.ArrayList;
import java.util.List;

/**
 * 集合工具
 */
public class ListUtils {

    private ListUtils() {
    }

    /**
     * 按顺序把集合切成每组最多 size 个元素的子集合，最后一组可不足 size 个：
     * 7个元素、size 5 得到 [5个, 2个]；空集合得到空列表
     */
    public static <T> List<List<T>> getSubList(List<T> list, int size) {
        List<List<T>> result = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return result;
        }
        for (int from = 0; from < list.size(); from += size) {
            // Each chunk is copied, so chunks do not stay views tied to the source list.
            result.add(new ArrayList<>(list.subList(from, Math.min(from + size, list.size()))));
        }
        return result;
    }
}
