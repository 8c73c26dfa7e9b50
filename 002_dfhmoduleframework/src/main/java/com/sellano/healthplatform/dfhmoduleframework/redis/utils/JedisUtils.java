/*
 * Exposes a JedisPool through static methods so any code can run single Redis commands on strings,
 * counters, sets and hashes, plus a simple lock. Spring builds the bean with RedisProperties, init
 * fills the static pool, and destroy closes it. A call made before init hits getJedis and fails
 * with IllegalStateException. Every command method borrows one connection in try-with-resources,
 * which returns it to the pool even when the command throws. tryLock and unLock work as a pair
 * through the same key and requestId.
 */
package com.sellano.healthplatform.dfhmoduleframework.redis.utils;

import com.sellano.healthplatform.dfhmoduleframework.redis.properties.RedisProperties;

import java.util.Collections;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.params.SetParams;

/**
 * Redis 静态工具类。连接池在 Spring 创建本 bean 后按 spring.redis.* 初始化，
 * 之后各处直接以静态方法调用；每次调用从池中借出连接并归还。
 */
@Component
public class JedisUtils {

    private static final Logger log = LoggerFactory.getLogger(JedisUtils.class);

    /**
     * 只有 value 与加锁时的 requestId 一致才删除，避免释放别人持有的锁
     */
    private static final String UNLOCK_SCRIPT =
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end";

    private static final String LOCK_SUCCESS = "OK";

    /**
     * Static so the static methods can reach the pool built by the instance. If a second instance
     * were initialised, it would replace the pool.
     */
    private static JedisPool jedisPool;

    private final RedisProperties redisProperties;

    public JedisUtils(RedisProperties redisProperties) {
        this.redisProperties = redisProperties;
    }

    /**
     * 初始化连接池
     */
    @PostConstruct
    public void init() {
        // The Duration is turned into milliseconds and used for both connect and read: the default
        // two seconds gives 2000.
        int timeout = (int) redisProperties.getTimeout().toMillis();
        // A null password from RedisProperties means no AUTH is sent, and the database index
        // selects the Redis database for every borrowed connection.
        jedisPool = new JedisPool(new JedisPoolConfig(), redisProperties.getHost(), redisProperties.getPort(),
                timeout, redisProperties.getPassword(), redisProperties.getDatabase());
        log.info("初始化JedisPool==Host={},Port={},Database={}", redisProperties.getHost(),
                redisProperties.getPort(), redisProperties.getDatabase());
    }

    @PreDestroy
    public void destroy() {
        if (jedisPool != null) {
            jedisPool.close();
        }
    }

    private static Jedis getJedis() {
        if (jedisPool == null) {
            throw new IllegalStateException("JedisPool 尚未初始化");
        }
        return jedisPool.getResource();
    }

    /**
     * 获取字符串值，不存在时返回 null
     */
    public static String get(String key) {
        // Closing a pooled Jedis returns it to the pool instead of closing the socket.
        try (Jedis jedis = getJedis()) {
            return jedis.get(key);
        }
    }

    /**
     * 设置字符串值，不带过期时间
     */
    public static String set(String key, String value) {
        try (Jedis jedis = getJedis()) {
            return jedis.set(key, value);
        }
    }

    /**
     * 设置字符串值并指定过期秒数
     */
    public static String setex(String key, long seconds, String value) {
        try (Jedis jedis = getJedis()) {
            return jedis.setex(key, seconds, value);
        }
    }

    /**
     * 删除 key，返回删除的个数
     */
    public static Long del(String key) {
        try (Jedis jedis = getJedis()) {
            return jedis.del(key);
        }
    }

    public static boolean exists(String key) {
        try (Jedis jedis = getJedis()) {
            // Boolean.TRUE.equals treats a null reply as false instead of failing on unboxing.
            return Boolean.TRUE.equals(jedis.exists(key));
        }
    }

    /**
     * 设置过期秒数
     */
    public static Long expire(String key, long seconds) {
        try (Jedis jedis = getJedis()) {
            return jedis.expire(key, seconds);
        }
    }

    /**
     * 自增 1，key 不存在时从 0 开始，返回自增后的值
     */
    public static Long incr(String key) {
        try (Jedis jedis = getJedis()) {
            return jedis.incr(key);
        }
    }

    /**
     * 自减 1，key 不存在时从 0 开始，返回自减后的值
     */
    public static Long decr(String key) {
        try (Jedis jedis = getJedis()) {
            return jedis.decr(key);
        }
    }

    /**
     * 向集合添加成员
     */
    public static Long sadd(String key, String member) {
        try (Jedis jedis = getJedis()) {
            return jedis.sadd(key, member);
        }
    }

    /**
     * 从集合移除成员
     */
    public static Long srem(String key, String member) {
        try (Jedis jedis = getJedis()) {
            return jedis.srem(key, member);
        }
    }

    /**
     * 成员是否在集合中
     */
    public static boolean sismember(String key, String member) {
        try (Jedis jedis = getJedis()) {
            return Boolean.TRUE.equals(jedis.sismember(key, member));
        }
    }

    public static String hget(String key, String field) {
        try (Jedis jedis = getJedis()) {
            return jedis.hget(key, field);
        }
    }

    public static Long hset(String key, String field, String value) {
        try (Jedis jedis = getJedis()) {
            return jedis.hset(key, field, value);
        }
    }

    /**
     * 加锁：key 不存在时写入 requestId，并在 expireMillis 毫秒后自动过期；
     * 已被占用时立即返回 false，不等待
     */
    public static boolean tryLock(String key, String requestId, long expireMillis) {
        try (Jedis jedis = getJedis()) {
            // NX and PX in a single SET make acquiring the lock and setting its expiry atomic. For
            // example, with expireMillis 30000 a lock whose holder crashes frees itself after 30
            // seconds. When the key is taken, the reply is null, not "OK".
            String result = jedis.set(key, requestId, SetParams.setParams().nx().px(expireMillis));
            return LOCK_SUCCESS.equals(result);
        }
    }

    /**
     * 释放锁：仅当锁仍由 requestId 持有时删除，锁已过期或被他人持有时返回 false
     */
    public static boolean unLock(String key, String requestId) {
        try (Jedis jedis = getJedis()) {
            Object result = jedis.eval(UNLOCK_SCRIPT, Collections.singletonList(key),
                    Collections.singletonList(requestId));
            // The script replies 1 after a delete and 0 otherwise. Jedis returns the Lua number as
            // a Long, so only an actual delete yields true.
            return Long.valueOf(1L).equals(result);
        }
    }
}
