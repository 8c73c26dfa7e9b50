/*
 * Random integers and digit strings drawn from ThreadLocalRandom, so concurrent callers share no
 * generator.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.im;

import java.util.concurrent.ThreadLocalRandom;

/**
 * 随机数工具(腾讯IM接口的random、群名等)
 */
public class RandomUtil {

    private RandomUtil() {
    }

    /**
     * 取[min, max]之间的随机整数, 两端都包含
     */
    public static Integer getMin2MaxBetweenRandom(int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("min must not be greater than max");
        }
        // The upper bound of nextLong is exclusive, so max + 1 is computed in long; for max =
        // Integer.MAX_VALUE an int sum would overflow to a negative bound.
        return (int) ThreadLocalRandom.current().nextLong(min, (long) max + 1);
    }

    /**
     * 8位随机数字串, 首位不为0
     */
    public static String getRandom8Length() {
        // Range 10000000 to 99999999 always has exactly 8 digits.
        return String.valueOf(ThreadLocalRandom.current().nextInt(10000000, 100000000));
    }
}
