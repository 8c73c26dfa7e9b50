/*
 * Carries the fields of one chat message card, from a sender to a single receiver or a receiver
 * list, with Lombok generating getters, setters, equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class SendMsgCardDto {

    @ApiModelProperty("发送者id")
    private Long    sendId;
    @ApiModelProperty("发送者应用code")
    private String sendAppCode;
    @ApiModelProperty("接收者id")
    private Long    receId;
    @ApiModelProperty("接收者应用code")
    private String receAppCode;
    @ApiModelProperty("消息内容")
    private String  message;
    @ApiModelProperty("消息卡片类型")
    private String  msgCardType;
    @ApiModelProperty("消息卡片标题")
    private String  msgCardTitle;
    @ApiModelProperty("订单id")
    private Long    orderId;
    @ApiModelProperty("是否群聊")
    private Integer isTeam;
    /**
     * This list sits beside the single receId, and nothing in this class requires either one to be
     * set; like every wrapper field here, it stays null until set.
     */
    @ApiModelProperty("接收者账号id列表")
    private List<Long> receIdList;
    /**
     * The codes are only documented in the annotation; the Integer accepts any value, including
     * null.
     */
    @ApiModelProperty("消息类型 1：不可跳转 2：可以跳转")
    private Integer messageType;
    @ApiModelProperty("服务类型 1：在线咨询")
    private Integer servType;
    /**
     * 服务类型 默认zxzx
     */
    @ApiModelProperty("服务类型默认zxzx")
    private String applicationCode;
    /**
     * sys 系统消息
     * card 卡片
     */
    @ApiModelProperty("sys系统消息 ， card卡片")
    private String displayType;
    /**
     * 【必填】user=指定用户发送消息,system=发送系统消息
     */
    @ApiModelProperty(value = "【必填】user=指定用户发送消息，system=发送系统消息", example = "【必填】user=指定用户发送消息，system=发送系统消息")
    private String actionType;


}
