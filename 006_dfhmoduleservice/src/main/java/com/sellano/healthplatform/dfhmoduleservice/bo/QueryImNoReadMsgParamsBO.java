/*
 * Holds the application code, the SDK account and a start time for querying that account's unread
 * IM messages.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo;

import lombok.Data;

@Data
public class QueryImNoReadMsgParamsBO {

    /**
     * 应用编码
     */
    private String appCode;

    /**
     * sdk账号
     */
    private String sdkAccount;

    /**
     * 开始时间
     */
    private String startDate;
}
