package com.sellano.healthplatform.dfhmoduleframework.utils;

import java.security.SecureRandom;

/**
 * Random numeric codes, e.g. SMS verification codes and the random fields of IM requests.
 */
public class RandomUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Returns a random number with exactly {@code length} digits; the first digit is never 0, so
     * the value keeps its length as a Long. getCode(6) gives a value in 100000..999999.
     * The length must be between 1 and 18.
     */
    public static Long getCode(int length) {
        if (length < 1 || length > 18) {
            throw new IllegalArgumentException("length must be between 1 and 18: " + length);
        }
        long min = 1L;
        for (int i = 1; i < length; i++) {
            min *= 10;
        }
        long bound = min * 9;
        return min + nextLong(bound);
    }

    /**
     * Uniform value in [0, bound).
     */
    private static long nextLong(long bound) {
        long bits;
        long val;
        do {
            bits = RANDOM.nextLong() >>> 1;
            val = bits % bound;
        } while (bits - val + (bound - 1) < 0L);
        return val;
    }
}
