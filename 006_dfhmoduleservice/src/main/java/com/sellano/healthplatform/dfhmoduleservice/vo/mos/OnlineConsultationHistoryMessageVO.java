/*
 * Holds one chat message from an online consultation for the front end, linked to its consultation
 * order by consultationOrderId; Lombok's @Data supplies accessors and equality.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.mos;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 在线问诊历史消息 前端返回对象
 * </p>
 *
 */
@ApiModel("在线问诊历史消息VO")
@Data
public class OnlineConsultationHistoryMessageVO implements Serializable {

    private static final long serialVersionUID=1L;

    @ApiModelProperty("")
    private Long id;

    @ApiModelProperty("在线问诊订单ID")
    private Long consultationOrderId;

    @ApiModelProperty("消息内容")
    private String messageContent;
}
