/*
 * Spring component that wraps a StringRedisTemplate for existence checks, deletes, string reads
 * and writes with optional expiry, and counters. Values are stored with String.valueOf, so any
 * object is kept as its string form and read back as a String. The write methods log failures and
 * return false instead of throwing, while reads, deletes and increments let Redis errors
 * propagate.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.im;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

import javax.annotation.Resource;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Redis工具类, 值以字符串保存
 */
@Component
public class RedisUtil {

    private static final Logger log = LoggerFactory.getLogger(RedisUtil.class);

    @Resource
    private StringRedisTemplate stringRedisTemplate;

    /**
     * 判断key是否存在
     */
    public boolean hasKey(String key) {
        // hasKey returns a Boolean that may be null, and comparing with Boolean.TRUE maps null to
        // false.
        return Boolean.TRUE.equals(stringRedisTemplate.hasKey(key));
    }

    /**
     * 删除一个或多个key
     */
    public void del(String... key) {
        if (key == null || key.length == 0) {
            return;
        }
        // One key uses the single-key delete; several go in one collection call.
        if (key.length == 1) {
            stringRedisTemplate.delete(key[0]);
        } else {
            stringRedisTemplate.delete(Arrays.asList(key));
        }
    }

    /**
     * 取值, 不存在时为null
     */
    public Object get(String key) {
        // The value comes back as a String even though the declared type is Object.
        return key == null ? null : stringRedisTemplate.opsForValue().get(key);
    }

    /**
     * 存值, 不过期
     *
     * @return 是否成功
     */
    public boolean set(String key, Object value) {
        try {
            // A null value is stored as the four-character text "null".
            stringRedisTemplate.opsForValue().set(key, String.valueOf(value));
            return true;
        } catch (Exception e) {
            log.error("redis set error, key:{}", key, e);
            return false;
        }
    }

    /**
     * 存值并设置过期时间
     *
     * @param time 过期秒数, 小于等于0时不过期
     * @return 是否成功
     */
    public boolean set(String key, Object value, long time) {
        try {
            // With time 0 or below, the key is written with no TTL.
            if (time > 0) {
                stringRedisTemplate.opsForValue().set(key, String.valueOf(value), time, TimeUnit.SECONDS);
            } else {
                stringRedisTemplate.opsForValue().set(key, String.valueOf(value));
            }
            return true;
        } catch (Exception e) {
            log.error("redis set error, key:{}", key, e);
            return false;
        }
    }

    /**
     * 递增
     *
     * @param delta 增量, 须大于0
     * @return 递增后的值
     */
    public long incr(String key, long delta) {
        if (delta < 0) {
            throw new IllegalArgumentException("递增因子必须大于0");
        }
        // Redis INCRBY creates a missing key at 0 first, so the first incr(key, 1) returns 1; a
        // null reply is mapped to 0.
        Long value = stringRedisTemplate.opsForValue().increment(key, delta);
        return value == null ? 0L : value;
    }
}
