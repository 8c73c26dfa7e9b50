/*
 * Generates 64-bit, time-ordered numeric ids by packing the milliseconds since a custom epoch, a
 * machine id, a data-center id and a per-millisecond sequence into one long. The two node ids are
 * fixed once, when the class loads, and come from the host's network identity or from random
 * values. nextId is synchronized because sequence and lastTimestamp are shared static state, and
 * genId only formats its result as decimal text.
 */
package com.sellano.healthplatform.dfhmoduleframework.globleid;

import cn.hutool.core.date.SystemClock;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IdUtil {
    private static final Logger log = LogManager.getLogger(IdUtil.class);
    private static final int MACHINE_ID_BITS = 10;
    private static final int DATA_CENTER_ID_BITS = 4;
    private static final int SEQUENCE_BITS = 8;
    private static final int MAX_MACHINE_ID = (1 << MACHINE_ID_BITS) - 1;
    private static final int MAX_DATA_CENTER_ID = (1 << DATA_CENTER_ID_BITS) - 1;
        private static final int MAX_SEQUENCE = (1 << SEQUENCE_BITS) - 1;

    private static final long EPOCH = 1483200000000L; // 自定义纪元起始时间

    private static int machineId;
    private static int dataCenterId;
    private static int sequence = 0;
    private static long lastTimestamp = -1L;

    static {
        try {
            InetAddress address = InetAddress.getLocalHost();
            NetworkInterface ni = NetworkInterface.getByInetAddress(address);
            byte[] mac = ni.getHardwareAddress();
            // Only the low bits survive the masks. The last MAC byte (0–255) is masked with 1023,
            // and the third dotted octet of the host address is masked with 15, so an octet of 21
            // gives 5.
            machineId = (mac[mac.length - 1] & 0xFF) & MAX_MACHINE_ID;
            dataCenterId = Integer.parseInt(address.getHostAddress().split("\\.")[2]) & MAX_DATA_CENTER_ID;
        } catch (Exception e) {
            machineId = (int) (Math.random() * MAX_MACHINE_ID);
            dataCenterId = (int) (Math.random() * MAX_DATA_CENTER_ID);
        }
    }

    public static String genId() {
        return String.valueOf(nextId());
    }

    public static synchronized long nextId() {
        long timestamp = SystemClock.now();
        if (timestamp < lastTimestamp) {
            throw new RuntimeException("Clock moved backwards.");
        }

        if (timestamp == lastTimestamp) {
            // Up to 256 ids can share one millisecond. When the 8-bit sequence wraps to 0, the
            // call spins until the clock moves on.
            sequence = (sequence + 1) & MAX_SEQUENCE;
            if (sequence == 0) {
                timestamp = tilNextMillis(lastTimestamp);
            }
        } else {
            sequence = 0;
        }

        lastTimestamp = timestamp;

        // From the top, the time is shifted 22 bits, the machine id 12 and the data-center id 8,
        // and the sequence fills the low 8 bits. For example, one ms past the epoch with machine
        // 5, data center 3 and sequence 2 gives 4194304 + 20480 + 768 + 2 = 4215554.
        return ((timestamp - EPOCH) << (MACHINE_ID_BITS + DATA_CENTER_ID_BITS + SEQUENCE_BITS))
                | (machineId << (DATA_CENTER_ID_BITS + SEQUENCE_BITS))
                | (dataCenterId << SEQUENCE_BITS)
                | sequence;
    }

    private static long tilNextMillis(long lastTimestamp) {
        long timestamp = SystemClock.now();
        while (timestamp <= lastTimestamp) {
            timestamp = SystemClock.now();
        }
        return timestamp;
    }
}
