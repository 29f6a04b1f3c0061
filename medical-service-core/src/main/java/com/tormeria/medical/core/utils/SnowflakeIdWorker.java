/*
 * Hands out 64-bit ids under a lock. The high bits hold the time since a fixed epoch, the middle
 * bits hold the fixed worker number 1, and the low bits hold a counter within each millisecond.
 */
package com.tormeria.medical.core.utils;

import org.springframework.stereotype.Component;

/**
 * 雪花算法 id 生成器：41 位毫秒时间戳、10 位机器号、12 位序列号，按时间递增且唯一
 */
@Component
public class SnowflakeIdWorker {
    private static final long EPOCH = 1577836800000L;
    private static final long WORKER_BITS = 10L;
    private static final long SEQUENCE_BITS = 12L;
    private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);

    private final long workerId = 1L;
    private long sequence = 0L;
    private long lastTimestamp = -1L;

    public synchronized long nextId() {
        long timestamp = System.currentTimeMillis();
        if (timestamp < lastTimestamp) {
            // If the clock moves back, the last timestamp is reused so that ids keep increasing.
            timestamp = lastTimestamp;
        }
        if (timestamp == lastTimestamp) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            // The counter wrapped to 0 after 4096 ids in one millisecond, so the method spins
            // until the clock passes lastTimestamp.
            if (sequence == 0) {
                while (timestamp <= lastTimestamp) {
                    timestamp = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        // Example: 5 ms after EPOCH with sequence 3 gives (5<<22)|(1<<12)|3 = 20971520+4096+3 =
        // 20975619.
        return ((timestamp - EPOCH) << (WORKER_BITS + SEQUENCE_BITS)) | (workerId << SEQUENCE_BITS) | sequence;
    }
}
