package com.sellano.healthplatform.dfhmoduleframework.utils;

import java.util.regex.Pattern;

/**
 * Password rule shown to users as "请输入6-18位数字字母或者特殊符号的组合": 6 to 18 characters,
 * made only of digits, letters and special symbols, with at least two of these three kinds.
 */
public class PasswordValidatorUtil {

    /**
     * Special symbols are the printable ASCII punctuation characters; spaces and other characters
     * are not allowed.
     */
    private static final Pattern ALLOWED = Pattern.compile("^[0-9A-Za-z\\p{Punct}]{6,18}$");

    private static final Pattern DIGIT = Pattern.compile("[0-9]");

    private static final Pattern LETTER = Pattern.compile("[A-Za-z]");

    private static final Pattern SYMBOL = Pattern.compile("\\p{Punct}");

    /**
     * Returns true when the password follows the rule above, false otherwise (null included).
     * For example "abc123" and "abc_def" pass, "123456" (digits only) and "ab1" (too short) fail.
     */
    public static boolean validatePassword(String password) {
        if (password == null || !ALLOWED.matcher(password).matches()) {
            return false;
        }
        int kinds = 0;
        if (DIGIT.matcher(password).find()) {
            kinds++;
        }
        if (LETTER.matcher(password).find()) {
            kinds++;
        }
        if (SYMBOL.matcher(password).find()) {
            kinds++;
        }
        return kinds >= 2;
    }
}
