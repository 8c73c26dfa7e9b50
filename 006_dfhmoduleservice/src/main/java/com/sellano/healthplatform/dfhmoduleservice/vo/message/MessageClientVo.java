/*
 * Customer-facing message record: title, content, type, a related data id, read state, receiver
 * and creation time, plus shop name, address, phone and cover. @Accessors(chain = true) makes each
 * Lombok setter return this, so calls such as setId(1L).setMessageTitle(t) can be chained.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.message;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户消息；消息类型 1、2 的消息补充了客户所在店铺的信息
 */
@Accessors(chain = true)
@Data
public class MessageClientVo implements Serializable {
    /**
     * Fixed serial version, so serialized copies still match this class as long as its fields stay
     * the same.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "消息id")
    private Long id;

    @ApiModelProperty(value = "消息标题")
    private String messageTitle;

    @ApiModelProperty(value = "消息内容")
    private String messageContent;

    @ApiModelProperty(value = "消息类型")
    private Integer messageType;

    @ApiModelProperty(value = "与消息相关的数据id")
    private String dataId;

    /**
     * Read state uses 1 for unread and 2 for read, not 0 and 1.
     */
    @ApiModelProperty(value = "查看状态：1未读 2已读")
    private Integer viewStatus;

    @ApiModelProperty(value = "接收者id")
    private Long receiverId;

    @ApiModelProperty(value = "接收者姓名")
    private String receiverName;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "店铺名称")
    private String shopName;

    @ApiModelProperty(value = "店铺地址")
    private String address;

    @ApiModelProperty(value = "店铺电话")
    private String shopTelephone;

    @ApiModelProperty(value = "店铺封面")
    private String shopCover;
}
