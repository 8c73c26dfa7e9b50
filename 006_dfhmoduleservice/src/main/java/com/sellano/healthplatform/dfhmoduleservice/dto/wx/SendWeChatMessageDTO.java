/*
 * A serializable request object for sending one message. It carries the recipients, a title and a
 * body, plus hidden routing and credential fields, a link and a confidentiality flag. Lombok
 * generates the accessors, equals, hashCode, toString and the no-argument constructor.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.wx;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * @description : 发送消息
 */
@Data
@NoArgsConstructor
public class SendWeChatMessageDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The member IDs are held in one String, not a collection.
     */
    @ApiModelProperty("成员ID列表")
    private String toUser;

    @ApiModelProperty("消息头")
    private String title;

    @ApiModelProperty("消息内容")
    private String content;

    /**
     * Because these fields are marked hidden, Swagger leaves them out of the generated API
     * documentation.
     */
    @ApiModelProperty(value = "corpId", hidden = true)
    private String corpId;

    @ApiModelProperty(value = "agentId", hidden = true)
    private String agentId;

    @ApiModelProperty(value = "permanentCode", hidden = true)
    private String permanentCode;

    @ApiModelProperty(value = "suite_id", hidden = true)
    private String suiteId;

    @ApiModelProperty(value = "点击后跳转的链接  最长2048字节，请确保包含了协议头(http/https)，小程序或者url必须填写一个", hidden = true)
    private String attendanceDetailsUrl;

    /**
     * The type is String, not boolean, so it does not restrict which values are accepted.
     */
    @ApiModelProperty(value = "是否保密", hidden = true)
    private String safe;
}
