/*
 * Makes text with supplementary-plane characters storable in columns that hold at most 3-byte
 * UTF-8 by replacing each such character with a bracketed percent-encoding. emojiRecovery reverses
 * it later with a regex over the same [[%XX...]] shape. The two methods must be used as a pair,
 * and neither changes characters from the basic plane.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.im;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * emoji转换: 入库前把4字节字符(emoji等)转成[[url编码]]文本, 取出时还原
 */
public class EmojiConvertUtil {

    /**
     * Matches one or more %XX hex pairs inside double brackets; text like "[[abc]]" does not match
     * and is left alone by recovery.
     */
    private static final Pattern CONVERTED = Pattern.compile("\\[\\[(%[0-9A-Fa-f]{2}(?:%[0-9A-Fa-f]{2})*)\\]\\]");

    private EmojiConvertUtil() {
    }

    /**
     * 把辅助平面字符(4字节utf-8)转为[[%F0%9F...]]形式, 其它字符不变
     */
    public static String emojiConvert(String str) throws UnsupportedEncodingException {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); ) {
            // Iterating by code point, not by char, keeps a surrogate pair together, so U+1F600
            // becomes "[[%F0%9F%98%80]]" rather than two broken halves.
            int cp = str.codePointAt(i);
            if (Character.isSupplementaryCodePoint(cp)) {
                sb.append("[[").append(URLEncoder.encode(new String(Character.toChars(cp)), "UTF-8")).append("]]");
            } else {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /**
     * 还原emojiConvert转换过的字符
     */
    public static String emojiRecovery(String str) throws UnsupportedEncodingException {
        if (str == null) {
            return null;
        }
        Matcher matcher = CONVERTED.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // Any [[%XX...]] in the input is decoded, whether or not emojiConvert produced it.
            String decoded = URLDecoder.decode(matcher.group(1), "UTF-8");
            // quoteReplacement is needed because decoded text such as "$" or "\" would otherwise
            // be read as a group reference or escape by appendReplacement.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(decoded));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
