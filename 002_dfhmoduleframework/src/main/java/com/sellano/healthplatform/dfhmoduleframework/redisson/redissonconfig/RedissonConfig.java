/*
 * Spring configuration that builds a single-server RedissonClient from the host, port and password
 * in RedisProperties. It supplies a default RedisProperties bean only when the context defines no
 * other one.
 */
package com.sellano.healthplatform.dfhmoduleframework.redisson.redissonconfig;

import com.sellano.healthplatform.dfhmoduleframework.redis.properties.RedisProperties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.redisson.config.SingleServerConfig;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RedissonConfig {

    private static final Logger log = LogManager.getLogger(RedissonConfig.class);


    /**
     * A RedisProperties bean defined elsewhere takes precedence. Otherwise this instance carries
     * only the class's own default field values.
     */
    @ConditionalOnMissingBean
    @Bean
    public RedisProperties redisProperties(){
        return new RedisProperties();
    }

    @Bean
    public RedissonClient redissonClient(RedisProperties properties) {
        log.info("初始化Redisson Client==Host={},Port={}",properties.getHost(),properties.getPort());

        Config config = new Config();
        String redisAddress = String.format("redis://%s:%s", properties.getHost(),properties.getPort());
        ((SingleServerConfig) config.useSingleServer()
                .setAddress(redisAddress).setPassword(properties.getPassword()))
                .setDatabase(2).setPingConnectionInterval(0); //单机Redis配置
        // The config above selects database index 2 and sets the ping interval to 0, which turns
        // off Redisson's periodic connection ping. The success log below runs only if create
        // returns without throwing.
        RedissonClient  client = Redisson.create(config);
        log.info("redissonClient 连接成功："+properties.getHost()+":"+properties.getPort());
        return client;
    }

}
