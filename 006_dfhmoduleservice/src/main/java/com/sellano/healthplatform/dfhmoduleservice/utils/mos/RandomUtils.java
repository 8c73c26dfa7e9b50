/*
 * Produces strings of random decimal digits drawn from one shared SecureRandom.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.mos;

import java.security.SecureRandom;

/**
 * 随机串工具
 */
public class RandomUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtils() {
    }

    /**
     * 生成 length 位随机数字串（可以0开头）
     */
    public static String generateRandom(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each pass appends one digit from 0 to 9, so length 4 can yield "0071".
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
