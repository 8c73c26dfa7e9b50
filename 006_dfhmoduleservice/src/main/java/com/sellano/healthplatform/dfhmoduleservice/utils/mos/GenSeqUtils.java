/*
 * Builds 22-character numbers from the current time to the millisecond, a per-process rolling
 * counter and random digits.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.mos;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 编号生成工具
 */
public class GenSeqUtils {

    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");

    /**
     * Shared by all threads; getAndIncrement gives each call a distinct value until the int wraps.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    private GenSeqUtils() {
    }

    /**
     * 唯一编号（如处方编号）：17位时间（yyyyMMddHHmmssSSS）+ 3位循环序号 + 2位随机数，共22位。
     * 同一毫秒内本进程最多1000个编号不重复；多实例之间靠随机位区分
     */
    public static String getUniqueNo() {
        int seq = SEQ.getAndIncrement() % 1000;
        // After wrap-around the counter is negative and % keeps the sign: -2147483648 % 1000 is
        // -648, and adding 1000 gives 352.
        if (seq < 0) {
            seq += 1000;
        }
        return LocalDateTime.now().format(FORMATTER) + String.format("%03d", seq) + RandomUtils.generateRandom(2);
    }
}
