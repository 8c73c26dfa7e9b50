/*
 * Builds the MyBatis-Plus interceptor chain: MySQL pagination first, then the customer-tagging
 * interceptor, each run in the order added. The tagging service is injected lazily, as a proxy
 * resolved on first use, so this configuration can be created before that service bean exists.
 */
package com.sellano.healthplatform.dfhmoduleservice.config.mybatisplus;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagConfigService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;

@Configuration
public class MybatisPlusConfig {
    private static final Logger log = LogManager.getLogger(MybatisPlusConfig.class);

    @Autowired
    @Lazy
    private CustomerTagConfigService customerTagConfigService;

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        log.info("加载MybatisPlusConfig");
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        // Calling the @Bean method through the configuration proxy returns the registered
        // MyCustomInterceptor singleton, so the chain and the context share one instance.
        interceptor.addInnerInterceptor(customInterceptor());

        return interceptor;
    }

    @Bean
    public MyCustomInterceptor customInterceptor() {
        return new MyCustomInterceptor(customerTagConfigService);
    }
}
