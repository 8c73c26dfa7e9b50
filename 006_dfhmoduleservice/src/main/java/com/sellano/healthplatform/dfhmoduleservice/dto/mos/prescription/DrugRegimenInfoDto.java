/*
 * Carries one drug line of a prescription. Lombok @Data generates its accessors, equals, hashCode
 * and toString. Only drugId has a bean-validation constraint, and that constraint is checked only
 * when the object is validated, such as through @Valid.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

/**
 * 药品单
 */
@ApiModel
@Data
public class DrugRegimenInfoDto {

    private String detailId;

    @ApiModelProperty("药品id【必填】")
    @NotNull(message = "药品ID不能为空")
    private Long drugId;

    @ApiModelProperty("单次剂量【必填】")
    private String singleDose;

    @ApiModelProperty("用药途径id【非中药必填】")
    private Long usageId;

    @ApiModelProperty("频次id【非中药必填】")
    private Long frequencyId;

    @ApiModelProperty("周期【非中药必填】")
    private Integer duration;

    @ApiModelProperty("理由id")
    private String reasonId;

    /**
     * BigDecimal keeps the dispensed quantity exact, so fractional amounts are not subject to
     * floating-point rounding.
     */
    @ApiModelProperty("取药量")
    private BigDecimal amount;

    @ApiModelProperty("医生备注")
    private String docRemark;

}
