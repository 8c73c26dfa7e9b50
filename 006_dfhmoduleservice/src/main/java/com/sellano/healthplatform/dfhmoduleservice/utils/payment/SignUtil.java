/*
 * Computes MD5 payment signatures: getKeyAndValue turns an object into sorted string parameters,
 * and createSign joins them as key=value pairs, appends the secret and hashes the text. Both steps
 * drop null or empty values and the sign field, so the result is the same whether or not sign is
 * already present. getNonceStr supplies a random 32-character string.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.payment;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.SecureUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * 聚合支付签名工具
 * 签名规则：参与签名的参数按参数名ASCII码升序排列，空值与sign本身不参与，
 * 以 key1=value1&key2=value2 拼接后再拼接 &key=密钥，MD5后转大写。
 */
public class SignUtil {

    /** 签名字段名，不参与签名 */
    public static final String SIGN_FIELD = "sign";

    private SignUtil() {
    }

    /**
     * 生成32位随机字符串
     */
    public static String getNonceStr() {
        return RandomUtil.randomString(32);
    }

    /**
     * 取对象中参与签名的参数（按参数名升序）
     * 金额去掉多余的科学计数形式，时间转 yyyy-MM-dd HH:mm:ss
     */
    public static Map<String, String> getKeyAndValue(Object obj) {
        Map<String, String> result = new TreeMap<>();
        if (obj == null) {
            return result;
        }
        // Keys of the resulting map are the bean's property names.
        Map<String, Object> beanMap = BeanUtil.beanToMap(obj);
        beanMap.forEach((key, value) -> {
            if (value == null || SIGN_FIELD.equals(key)) {
                return;
            }
            String str;
            if (value instanceof BigDecimal) {
                // toPlainString avoids exponent form: a BigDecimal of 1E+2 is signed as "100", not
                // "1E+2".
                str = ((BigDecimal) value).toPlainString();
            } else if (value instanceof Date) {
                str = DateUtils.dateToFullString((Date) value);
            } else {
                str = String.valueOf(value);
            }
            if (!str.isEmpty()) {
                result.put(key, str);
            }
        });
        return result;
    }

    /**
     * 生成签名
     */
    public static String createSign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts the keys in natural String order even when the caller
        // passes an unsorted map.
        new TreeMap<>(params).forEach((k, v) -> {
            if (v == null || v.isEmpty() || SIGN_FIELD.equals(k)) {
                return;
            }
            sb.append(k).append('=').append(v).append('&');
        });
        // Example: params {b=2, a=1} with key k hash the text "a=1&b=2&key=k", and the hex digest
        // is uppercased.
        sb.append("key=").append(key);
        return SecureUtil.md5(sb.toString()).toUpperCase();
    }
}
