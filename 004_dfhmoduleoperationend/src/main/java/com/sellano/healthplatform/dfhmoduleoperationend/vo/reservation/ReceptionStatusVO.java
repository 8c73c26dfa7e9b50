/*
 * Reports one receptionist's current reception count and working state as an output record. Lombok
 * supplies getters and setters, but no toString or equals.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.vo.reservation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class ReceptionStatusVO implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "销售ID - 接待人")
    private Integer saleId;
    @ApiModelProperty(value = "接待人数")
    private Integer receptionNum;

    @ApiModelProperty(value = "状态：1正常 2休息")
    private Integer status;
}
