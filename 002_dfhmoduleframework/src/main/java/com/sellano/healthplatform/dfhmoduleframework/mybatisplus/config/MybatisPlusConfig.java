/*
 * Registers a MyBatis-Plus interceptor as a Spring bean so that paged queries get MySQL-style
 * pagination SQL.
 */
package com.sellano.healthplatform.dfhmoduleframework.mybatisplus.config;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MybatisPlusConfig {
    private static final Logger log = LogManager.getLogger(MybatisPlusConfig.class);
    /**
     * Spring calls this once at context startup, since the bean is a default singleton.
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        log.info("加载MybatisPlusConfig");
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // Pagination is the only inner interceptor added, and the MYSQL dialect sets the LIMIT
        // syntax it writes into paged queries.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        return interceptor;
    }
}
