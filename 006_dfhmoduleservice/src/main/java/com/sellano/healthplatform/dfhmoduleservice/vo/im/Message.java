package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

/**
 * 发送到im的业务消息(卡片消息等), data为消息内容
 */
@Data
public class Message<T> {

    /**
     * 消息id
     */
    private String msgId;

    /**
     * 就诊id(订单id)
     */
    private String admissionId;

    /**
     * 应用编码
     */
    private String applicationCode;

    /**
     * 业务编码
     */
    private String businessCode;

    /**
     * 消息类型
     */
    private Integer messageType;

    /**
     * 展示类型
     */
    private String displayType;

    /**
     * 卡片标题
     */
    private String cardTitle;

    /**
     * 消息内容
     */
    private T data;

    /**
     * 发送人姓名
     */
    private String sendName;

    /**
     * 发送人头像
     */
    private String sendHeadUrl;

    /**
     * 是否需要刷新页面, 1刷新
     */
    private Integer isRefresh;

    /**
     * 团队标识
     */
    private String teamFlag;
}
