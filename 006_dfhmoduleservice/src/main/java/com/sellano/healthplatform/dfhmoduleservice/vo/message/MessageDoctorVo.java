/*
 * Carries one doctor message to API callers. Lombok's @Data generates getters, setters, equals,
 * hashCode and toString, and chained accessors make each setter return this, so fields can be set
 * in one expression.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.message;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 医生消息
 */
@Accessors(chain = true)
@Data
public class MessageDoctorVo implements Serializable {
    /**
     * Fixed serialization version; keep it while stored or transferred instances must still
     * deserialize after a field change.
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

    /**
     * Text, unlike the Long message and receiver ids, so the related record's id passes through as
     * given.
     */
    @ApiModelProperty(value = "与消息相关的数据id")
    private String dataId;

    @ApiModelProperty(value = "查看状态：1未读 2已读")
    private Integer viewStatus;

    @ApiModelProperty(value = "接收者id")
    private Long receiverId;

    @ApiModelProperty(value = "接收者姓名")
    private String receiverName;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;
}
