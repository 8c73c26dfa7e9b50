/*
 * Serializable Lombok @Data bean holding serviceCode, type and notifyRestVo as plain strings.
 */
package com.sellano.healthplatform.dfhmoduleservice.rabbitmq;

import java.io.Serializable;

import lombok.Data;

@Data
public class RabbitInfo implements Serializable {
    private String serviceCode;

    private String type;

    private String notifyRestVo;

}
