/*
 * Maps one row of um_send_history, a log of messages pushed through Umeng: it keeps the business
 * code and type that caused the push, the original and pushed payloads, the target device and
 * client, the message and task ids Umeng returned, any error text, and whether the viewer has read
 * it. Lombok @Data generates accessors plus equals and hashCode over all fields, and the two
 * constructors let a row be built empty or with every instance field in declaration order.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.ument;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 推送到友盟历史记录(UmSendHistory)实体类
 *
 */

@Data
@AllArgsConstructor
@NoArgsConstructor
@TableName("um_send_history")
public class UmSendHistoryEntity implements Serializable {


    /**
     * The database's auto-increment assigns this id, so a caller of the all-args constructor
     * passes null as its first argument.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     *业务代码
     */
    private String busiCode;

    /**
     *业务类型
     */
    private String busiStyle;

    /**
     *消息类型 1:sendmessage,2:sendByToken,3:sendByAlias,4:sendGroup,5:sendFile
     */
    private String umMsgType;

    /**
     *原始消息
     */
    private String umOrigMsg;

    /**
     *推送的消息
     */
    private String umPushMsg;

    /**
     *过程描述
     */
    private String proStep;

    /**
     *目标设备
     */
    private String umDeviceToken;

    /**
     *友盟返回消息id
     */
    private String umMsgId;

    /**
     *加密后发送的内容
     */
    private String umOigMsg;

    /**
     *目标客户端
     */
    private String umTargetClient;

    /**
     *友盟任务id
     */
    private String umTaskId;

    /**
     *推送用户
     */
    private String userId;

    /**
     *错误信息
     */
    private String errMsg;

    /**
     *标题
     */
    private String title;

    /**
     *状态 0-已读；1-未读
     */
    private Integer readStatus;

    /**
     *查看者微信openid 查看者小程序openid
     */
    private String accountId;


    /**
     *查看者设备号
     */
    private String deviceNum;

    /**
     *额外信息
     */
    private String extraStr;

    /**
     *是否删除
     */
    private Long isDel;

    /**
     *创建者
     */
    private Long creatorId;

    /**
     *创建时间
     */
    private Date createTime;

    /**
     *修改者
     */
    private String updateName;

    /**
     *修改时间
     */
    private Date updateTime;

    private static final long serialVersionUID = 1L;

}
