/*
 * Holds one message: a title, content, a numeric type that decides which kind of record dataId
 * refers to, and a read-status code.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.message;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * Setters return this, so a message can be built in one expression, e.g. new
 * MessageSalesVo().setMessageType(2).setDataId(reportId) for a report reminder.
 */
@Accessors(chain = true)
@Data
public class MessageSalesVo implements Serializable {
    /**
     * A fixed serial version lets serialized copies be read back after recompiling while field
     * types stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 消息标题
     */
    @ApiModelProperty(value = "消息标题")
    private String messageTitle;

    /**
     * 消息内容
     */
    @ApiModelProperty(value = "消息内容")
    private String messageContent;

    /**
     * 消息类型  1 接待提醒  2 报告提醒  3 活动提醒
     */
    @ApiModelProperty(value = "消息类型  1 接待提醒  2 报告提醒  3 活动提醒")
    private Integer messageType;
    /**
     * 预约记录ID/客户报告ID/活动ID
     */
    @ApiModelProperty(value = "预约记录ID/客户报告ID/活动ID")
    private String dataId;
    /**
     * 查看状态 1 未读 2 已读
     */
    @ApiModelProperty(value = "查看状态 1 未读 2 已读")
    private Integer viewStatus;
}
