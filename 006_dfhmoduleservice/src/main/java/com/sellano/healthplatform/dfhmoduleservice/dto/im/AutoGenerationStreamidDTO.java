/*
 * Bundles session and room numbers with group, application, user and business identifiers as plain
 * fields; unlike most request bodies here, it does not implement Serializable.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.im;

import lombok.Data;

@Data
public class AutoGenerationStreamidDTO {

    /**
     * 会话id
     */
    private Long sessionId;

    /**
     * 房间号
     */
    private Long roomNum;

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 应用编码
     */
    private String appCode;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 业务编码
     */
    private String busiCode;
}
