/*
 * Holds one chat message from an online consultation, tied to its order by consultationOrderId,
 * for API requests and responses with Lombok accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
@ApiModel(value = "在线问诊历史消息DTO")
public class OnlineConsultationHistoryMessageDTO {

    /**
     * Required only when validating with EditGroup, so a new message may arrive without an id.
     */
    @NotNull(message = "不能为空", groups = {EditGroup.class})
    @ApiModelProperty(value = "")
    private Long id;

    @NotNull(message = "在线问诊订单ID不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "在线问诊订单ID")
    private Long consultationOrderId;

    @NotBlank(message = "消息内容不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "消息内容")
    private String messageContent;

}
