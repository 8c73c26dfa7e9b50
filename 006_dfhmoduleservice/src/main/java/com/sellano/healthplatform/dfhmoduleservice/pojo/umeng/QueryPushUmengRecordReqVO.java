/*
 * Paging and filter criteria for querying push records: page number, page size, user id and read
 * status, all as nullable wrappers.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.umeng;

import lombok.Data;

@Data
public class QueryPushUmengRecordReqVO {

    /**
     * 页码
     */
    private Integer page;

    /**
     * 每页条数
     */
    private Integer size;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 阅读状态
     */
    private Integer readStatus;
}
