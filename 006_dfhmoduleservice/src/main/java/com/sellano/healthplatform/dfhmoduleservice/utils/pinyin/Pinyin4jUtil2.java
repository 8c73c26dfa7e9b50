/*
 * Expands text into every full-pinyin spelling by combining the readings of each character,
 * position by position.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.pinyin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 汉字转拼音（含多音字）。
 */
public class Pinyin4jUtil2 {

    private Pinyin4jUtil2() {
    }

    /**
     * 文本的全部全拼写法：多音字的每个读音各成一种，例如 "重庆" 得 [zhongqing, chongqing]；非汉字字符原样保留，
     * 重复的写法只留一次。null 或空文本得空列表。
     */
    public static List<String> textToHanYuPinyin(String text) {
        if (text == null || text.isEmpty()) {
            return new ArrayList<>();
        }
        Set<String> spellings = new LinkedHashSet<>();
        // Seeding with one empty prefix lets the first character's readings start the product;
        // without it the set would stay empty.
        spellings.add("");
        for (char c : text.toCharArray()) {
            String[] readings = PinyinUtil.readings(c);
            if (readings == null) {
                readings = new String[]{String.valueOf(c)};
            }
            Set<String> next = new LinkedHashSet<>();
            for (String prefix : spellings) {
                for (String reading : readings) {
                    next.add(prefix + reading);
                }
            }
            // The count multiplies per character: two characters with 2 and 3 readings give up to
            // 6 spellings, and the set drops repeats.
            spellings = next;
        }
        return new ArrayList<>(spellings);
    }
}
