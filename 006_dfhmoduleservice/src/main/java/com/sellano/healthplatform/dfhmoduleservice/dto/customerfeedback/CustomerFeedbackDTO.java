/*
 * Feedback submission from a customer: text content plus image addresses packed into one
 * comma-separated string rather than a list.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.customerfeedback;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * 意见反馈DTO
 */
@Data
public class CustomerFeedbackDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    @ApiModelProperty(value = "反馈内容")
    private String content;

    @ApiModelProperty(value = "图片地址，多个以逗号分隔")
    private String images;
}
