/*
 * Exposes one IdWorker bean with worker and datacenter IDs fixed at 0, and a nextId() shortcut
 * that draws from that bean.
 */
package com.sellano.healthplatform.dfhmoduleservice.config.im;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SnowIdConfig {

    private Integer workerId = 0;
    private Integer datacenterId = 0;

    public long nextId(){
        return snowflake().nextId();
    }
    @Bean
    public IdWorker snowflake() {
        return new IdWorker(workerId, datacenterId);
    }

}
