/*
 * Null-aware string checks plus removal of trailing decimal zeros, all static and without side
 * effects.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.mos;

/**
 * 字符串工具
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * null 或 "" 为空；只含空白的串不为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 非 null 且含有非空白字符
     */
    public static boolean isNotBlank(String str) {
        // trim() strips leading and trailing characters up to U+0020, so "  " counts as blank here
        // although isEmpty reports it as non-empty.
        return str != null && !str.trim().isEmpty();
    }

    /**
     * 去掉小数末尾多余的0（及随之多余的小数点）："2.500" -> "2.5"，"3.000" -> "3"；
     * 没有小数点的数不变："10" -> "10"。null 原样返回
     */
    public static String getNoZeros(String number) {
        if (number == null || number.indexOf('.') < 0) {
            return number;
        }
        // Only reached when a dot exists, so zeros in front of the dot survive: "100.0" becomes
        // "100." here and then "100" below.
        String result = number.replaceAll("0+$", "");
        if (result.endsWith(".")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
