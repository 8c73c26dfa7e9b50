/*
 * Maps rows of to_do_message, a queue of reminder messages to send the day before a store visit.
 * Each row holds JSON content, the target application client, a follow-reminder flag, the date to
 * send, a delivery status of pending, sent or failed, a soft-delete flag and creator and updater
 * audit fields. Getters and setters come from Lombok, and the Swagger annotations give the code
 * values for each field.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.reservation;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 功能描述：ToDoMessageEntity对象
 * </p>
 */
@Getter
@Setter
@TableName(value = "to_do_message")
@ApiModel(value = "ToDoMessageEntity对象", description = "待发送消息 - 到店前一天消息")
public class ToDoMessageEntity implements Serializable {

    /**
     * Fixed version for Java serialization; changing it stops previously serialized instances from
     * being read back.
     */
    private static final long serialVersionUID=1L;

    private Long id;

    /**
     * 消息内容 json
     */
    @ApiModelProperty(value = "消息内容 json")
    private String content;
    /**
     * 应用端
     */
    @ApiModelProperty(value = "应用端 1客户端 2销售端 3医生端")
    private Integer applicationClient;

    /**
     * 是否关注提醒
     */
    @ApiModelProperty(value = "是否关注提醒 1是 2否  -针对销售端其他提醒")
    private Integer isFollow;

    /**
     * 发送消息日期
     */
    @ApiModelProperty(value = "发送消息日期")
    private Date toDoDate;
    /**
     * 状态
     */
    @ApiModelProperty(value = "状态 1 待发送 2 已发送 3 发送失败")
    private Integer status;

    /**
     * 0正常 1删除
     */
    @ApiModelProperty(value = "0正常1删除")
    private Integer isDel;

    /**
     * 创建者ID
     */
    @ApiModelProperty(value = "创建者ID")
    private Integer creatorId;

    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    /**
     * 修改人
     */
    @ApiModelProperty(value = "修改人")
    private String updateName;
    /**
     * 修改时间
     */
    @ApiModelProperty(value = "修改时间")
    private Date updateTime;
}
