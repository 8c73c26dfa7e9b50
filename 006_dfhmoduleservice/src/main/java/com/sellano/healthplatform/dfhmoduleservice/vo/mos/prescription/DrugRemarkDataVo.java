/*
 * Holds one remark entry with its author, a numeric type code, the code's text and a Long time,
 * with Lombok @Data supplying accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.mos.prescription;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class DrugRemarkDataVo {

    @ApiModelProperty(value = "操作动作")
    private String remarkContent;

    @ApiModelProperty(value = "操作人")
    private String remarkUser;

    /**
     * Nothing here keeps this code and remarkTypeMsg in step.
     */
    @ApiModelProperty(value = "调配备注")
    private Integer remarkType;

    @ApiModelProperty(value = "调配备注状态值")
    private String remarkTypeMsg;

    @ApiModelProperty(value = "操作时间")
    private Long remarkTime;

}
