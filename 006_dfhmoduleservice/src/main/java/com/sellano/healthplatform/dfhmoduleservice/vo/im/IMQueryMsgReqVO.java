/*
 * Message history query for one user. It filters by business ids, business code, message type
 * (left empty, it queries one-to-one chat) and a start-to-end window in seconds, and adds a sort
 * order and paging through pageIndex and pageSize. None of these fields carries a validation rule.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import java.util.List;
import lombok.Data;

@Data
public class IMQueryMsgReqVO {

    /**
     * 应用编码
     */
    private String appCode;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 业务id集合
     */
    private List<String> appointmentId;

    /**
     * 业务编码
     */
    private String businessCode;

    /**
     * 消息类型, 为空查单聊
     */
    private String msgType;

    /**
     * 开始时间(秒)
     */
    private Long startDate;

    /**
     * 结束时间(秒)
     */
    private Long endDate;

    /**
     * 排序
     */
    private String sortOrder;

    /**
     * 页码
     */
    private Integer pageIndex;

    /**
     * 每页条数
     */
    private Integer pageSize;
}
