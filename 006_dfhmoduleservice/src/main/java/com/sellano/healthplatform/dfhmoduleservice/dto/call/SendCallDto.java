/*
 * Describes a request to start a call from one number to another, with an optional business order
 * id and a required description of which client and business made it.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.call;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

@Getter
@Setter
@ToString
@ApiModel(value = "SendCallDto对象", description = "发起呼叫请求对象")
public class SendCallDto implements Serializable {

    private static final long serialVersionUID=1L;

    @ApiModelProperty("主叫号码")
    @NotNull
    private String from;

    @ApiModelProperty("被叫号码")
    @NotNull
    private String to;

    @ApiModelProperty("业务订单唯一id (没有可不传)")
    private Long businessId;

    /**
     * 业务描述
     * 使用端-具体业务
     */
    @ApiModelProperty("业务描述：使用端-具体业务    " +
            "例：销售端-在线问诊")
    @NotNull
    private String businessDesc;
}
