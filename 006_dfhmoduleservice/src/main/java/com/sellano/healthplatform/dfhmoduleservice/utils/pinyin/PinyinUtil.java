package com.sellano.healthplatform.dfhmoduleservice.utils.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：小写、不带声调、ü 写作 v。每个汉字取其第一个读音；非汉字字符原样保留。
 */
public class PinyinUtil {

    private PinyinUtil() {
    }

    /**
     * 全拼，各字拼音直接相连，例如 "张三" 得 "zhangsan"，"李4" 得 "li4"。null 得 ""。
     */
    public static String convertToPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return sb.toString();
        }
        for (char c : text.toCharArray()) {
            String[] readings = readings(c);
            sb.append(readings == null ? String.valueOf(c) : readings[0]);
        }
        return sb.toString();
    }

    /**
     * 拼音首字母缩写，例如 "苹果手机" 得 "pgsj"；非汉字字符原样保留。null 得 ""。
     */
    public static String getFirstLetterPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return sb.toString();
        }
        for (char c : text.toCharArray()) {
            String[] readings = readings(c);
            sb.append(readings == null ? c : readings[0].charAt(0));
        }
        return sb.toString();
    }

    /**
     * All readings of one character in the format above, without repeats; null when c is not a
     * Chinese character.
     */
    static String[] readings(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format());
            if (readings == null || readings.length == 0) {
                return null;
            }
            return java.util.Arrays.stream(readings).distinct().toArray(String[]::new);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // LOWERCASE + WITHOUT_TONE + WITH_V is a valid combination, so this is not reached.
            throw new IllegalStateException(e);
        }
    }

    private static HanyuPinyinOutputFormat format() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        return format;
    }
}
