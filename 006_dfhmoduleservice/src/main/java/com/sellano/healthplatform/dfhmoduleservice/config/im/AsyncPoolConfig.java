/*
 * Defines the named thread pool on which callbacks not found in this environment are forwarded
 * asynchronously.
 */
package com.sellano.healthplatform.dfhmoduleservice.config.im;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * IM线程池
 */
@Configuration
public class AsyncPoolConfig {

    /**
     * 本环境查不到的回调(消息、转码)转发到测试环境时用的线程池
     */
    @Bean(name = "toTestAsyncPool")
    public ThreadPoolTaskExecutor toTestAsyncPool() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        // The pool grows past 2 threads only once 200 tasks are queued; when 4 threads are busy
        // and the queue is full, a new task is rejected with an exception.
        executor.setCorePoolSize(2);
        executor.setMaxPoolSize(4);
        executor.setQueueCapacity(200);
        executor.setThreadNamePrefix("toTestAsyncPool-");
        executor.initialize();
        return executor;
    }
}
