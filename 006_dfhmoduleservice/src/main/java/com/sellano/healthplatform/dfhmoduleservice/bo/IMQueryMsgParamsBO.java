/*
 * Gathers the filters for a paged IM message query: sessions, an account, a time range and the
 * sort order.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo;

import lombok.Data;

@Data
public class IMQueryMsgParamsBO {

    /**
     * 会话id, 逗号分隔
     */
    private String sessionIds;

    /**
     * 账号id
     */
    private Long accountId;

    /**
     * 开始时间
     */
    private String startDate;

    /**
     * 结束时间
     */
    private String endDate;

    /**
     * 排序
     */
    private String sortOrder;

    /**
     * 页码, 从0开始
     */
    private Integer page;

    /**
     * 每页条数
     */
    private Integer pageSize;
}
