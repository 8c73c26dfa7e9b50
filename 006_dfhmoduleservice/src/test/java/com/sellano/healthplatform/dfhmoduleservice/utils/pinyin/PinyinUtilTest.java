/*
 * Checks Chinese-to-pinyin conversion: the full toneless spelling and first letters, with
 * non-Chinese characters kept, and every spelling of a text whose characters have several
 * readings.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.pinyin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class PinyinUtilTest {

    @Test
    void fullPinyinAndInitialsKeepOtherCharacters() {
        // The staff's WeChat Work user id is made this way from the name.
        assertEquals("zhangsan", PinyinUtil.convertToPinyin("张三"));
        // 吕 is written lv, with v standing for ü, and digits pass through.
        assertEquals("lv2", PinyinUtil.convertToPinyin("吕2"));
        assertEquals("pgsjA1", PinyinUtil.getFirstLetterPinyin("苹果手机A1"));
        // null gives an empty string, not null.
        assertEquals("", PinyinUtil.convertToPinyin(null));
    }

    @Test
    void everyReadingOfAPolyphoneGivesASpelling() {
        List<String> spellings = Pinyin4jUtil2.textToHanYuPinyin("重庆");
        assertTrue(spellings.contains("zhongqing"));
        assertTrue(spellings.contains("chongqing"));
        assertEquals(spellings.size(), spellings.stream().distinct().count());
        // Non-Chinese input gives exactly one spelling, the text itself.
        assertEquals(List.of("ab"), Pinyin4jUtil2.textToHanYuPinyin("ab"));
    }
}
