package com.sellano.healthplatform.dfhmoduleframework.redisson.utils;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.redisson.api.RBucket;
import org.redisson.api.RedissonClient;
import org.redisson.client.codec.StringCodec;
import org.springframework.stereotype.Component;

/**
 * Redisson 静态工具类，供幂等校验、定时任务抢占等场景以静态方法调用
 */
@Component
public class RedissonUtils {

    private static RedissonClient client;

    private final RedissonClient redissonClient;

    public RedissonUtils(RedissonClient redissonClient) {
        this.redissonClient = redissonClient;
    }

    @PostConstruct
    public void init() {
        RedissonUtils.client = redissonClient;
    }

    /**
     * 尝试加锁，不等待：key 未被占用时占用 leaseTime 后自动释放并返回 true，已被占用时返回 false。
     * The lock is not reentrant: a second call with the same key inside leaseTime returns false even
     * from the same thread, so a repeated notice handled on the same listener thread is still
     * rejected as a duplicate. Callers never unlock; the key simply expires.
     */
    public static boolean tryLock(String key, long leaseTime, TimeUnit unit) {
        if (client == null) {
            throw new IllegalStateException("RedissonClient 尚未初始化");
        }
        RBucket<String> bucket = client.getBucket(key, StringCodec.INSTANCE);
        return bucket.setIfAbsent(UUID.randomUUID().toString(), Duration.ofMillis(unit.toMillis(leaseTime)));
    }
}
