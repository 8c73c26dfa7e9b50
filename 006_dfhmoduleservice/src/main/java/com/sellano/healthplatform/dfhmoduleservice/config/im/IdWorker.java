/*
 * Builds 64-bit ids from the milliseconds since EPOCH, a datacenter id, a worker id and a
 * per-millisecond sequence, each shifted into its own bit range and OR-ed together. The
 * constructor range-checks and fixes the two ids. nextId keeps sequence and lastTimestamp as state
 * shared between calls, and it is synchronized so that concurrent callers on one instance get ids
 * that rise with each call.
 */
package com.sellano.healthplatform.dfhmoduleservice.config.im;

/**
 * 雪花算法id生成器: 41位毫秒时间戳 + 5位数据中心id + 5位机器id + 12位毫秒内序列
 */
public class IdWorker {

    /**
     * 起始时间 2020-01-01 00:00:00 UTC
     */
    private static final long EPOCH = 1577836800000L;

    private static final long WORKER_ID_BITS = 5L;
    private static final long DATACENTER_ID_BITS = 5L;
    private static final long SEQUENCE_BITS = 12L;

    /**
     * ~(-1L << 5) has its low 5 bits set, giving 31 as the largest worker or datacenter id; the
     * sequence mask is likewise 4095.
     */
    private static final long MAX_WORKER_ID = ~(-1L << WORKER_ID_BITS);
    private static final long MAX_DATACENTER_ID = ~(-1L << DATACENTER_ID_BITS);
    private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);

    /**
     * The sequence takes bits 0 to 11, the worker id starts at bit 12, the datacenter id at bit 17
     * and the timestamp at bit 22.
     */
    private static final long WORKER_ID_SHIFT = SEQUENCE_BITS;
    private static final long DATACENTER_ID_SHIFT = SEQUENCE_BITS + WORKER_ID_BITS;
    private static final long TIMESTAMP_SHIFT = SEQUENCE_BITS + WORKER_ID_BITS + DATACENTER_ID_BITS;

    private final long workerId;
    private final long datacenterId;

    private long sequence = 0L;
    private long lastTimestamp = -1L;

    public IdWorker(long workerId, long datacenterId) {
        if (workerId > MAX_WORKER_ID || workerId < 0) {
            throw new IllegalArgumentException("workerId must be between 0 and " + MAX_WORKER_ID);
        }
        if (datacenterId > MAX_DATACENTER_ID || datacenterId < 0) {
            throw new IllegalArgumentException("datacenterId must be between 0 and " + MAX_DATACENTER_ID);
        }
        this.workerId = workerId;
        this.datacenterId = datacenterId;
    }

    /**
     * 生成下一个id, 同一毫秒内序列用完则等到下一毫秒; 时钟回拨时抛出异常
     */
    public synchronized long nextId() {
        long timestamp = System.currentTimeMillis();
        if (timestamp < lastTimestamp) {
            throw new IllegalStateException("Clock moved backwards, refusing to generate id for " + (lastTimestamp - timestamp) + " ms");
        }
        if (timestamp == lastTimestamp) {
            // At sequence 4095 the next value masks to 0, so the loop busy-waits for the next
            // millisecond; one millisecond holds at most 4096 ids.
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                while (timestamp <= lastTimestamp) {
                    timestamp = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        // For example, offset 1000 ms, datacenter 1, worker 2 and sequence 3 give 4194304000 +
        // 131072 + 8192 + 3 = 4194443267.
        return ((timestamp - EPOCH) << TIMESTAMP_SHIFT)
                | (datacenterId << DATACENTER_ID_SHIFT)
                | (workerId << WORKER_ID_SHIFT)
                | sequence;
    }
}
