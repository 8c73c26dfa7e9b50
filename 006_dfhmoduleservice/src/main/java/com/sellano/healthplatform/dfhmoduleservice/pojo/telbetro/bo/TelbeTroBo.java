/*
 * Result of a Telbetro push call: a numeric return code and a message.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.telbetro.bo;

import lombok.Data;

@Data
public class TelbeTroBo {

    /**
     * 返回码, 2015为成功
     */
    private Integer code;

    /**
     * 返回消息
     */
    private String msg;
}
