/*
 * Holds the orderpay.* settings (applyCode, mchCode, signKey), which Spring binds into this
 * singleton bean through Lombok-generated setters.
 */
package com.sellano.healthplatform.dfhmoduleservice.config.order;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@Data
@ConfigurationProperties(prefix = "orderpay")
public class OrderPayConfig {

    private String applyCode;
    private String mchCode;
    private String signKey;



    public  OrderPayConfig(){}



}
