/*
 * Paged member query for a group given by id and room number. page counts from 1, and pageSize
 * sets the rows per page.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class IMGroupMemberReqVO {

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 房间号
     */
    private Long roomNum;

    /**
     * 页码, 从1开始
     */
    private Integer page;

    /**
     * 每页条数
     */
    private Integer pageSize;
}
