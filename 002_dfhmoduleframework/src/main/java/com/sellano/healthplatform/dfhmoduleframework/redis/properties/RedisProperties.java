package com.sellano.healthplatform.dfhmoduleframework.redis.properties;

import cn.hutool.core.util.StrUtil;

import java.time.Duration;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Redis 连接配置，绑定 spring.redis.*；RedissonConfig 与 JedisUtils 共用
 */
@Data
@Component
@ConfigurationProperties(prefix = "spring.redis")
public class RedisProperties {

    /**
     * Redis 地址
     */
    private String host = "127.0.0.1";

    /**
     * Redis 端口
     */
    private Integer port = 6379;

    /**
     * Redis 密码，未设置时为 null
     */
    private String password;

    /**
     * Jedis 使用的库；Redisson 固定使用 2 号库
     */
    private Integer database = 0;

    /**
     * 连接与读写超时
     */
    private Duration timeout = Duration.ofSeconds(2);

    /**
     * A blank password (for example "password:" left empty in the yml) is returned as null, so
     * neither Jedis nor Redisson sends AUTH to a server that has no password.
     */
    public String getPassword() {
        return StrUtil.isBlank(password) ? null : password;
    }
}
