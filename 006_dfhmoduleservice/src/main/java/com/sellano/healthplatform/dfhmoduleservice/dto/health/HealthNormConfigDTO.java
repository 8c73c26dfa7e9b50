/*
 * Carries an indicator configuration request; under Bean Validation groups, add and edit both
 * require the third-level code, name and input type, and only edit requires the id.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 指标配置 -- 入参
 *
 */
@Data
@EqualsAndHashCode
public class HealthNormConfigDTO {

    @NotNull(message = "不能为空",groups = EditGroup.class)
    private Long        id;

    @NotBlank(message = "三级指标编码不能为空",groups = {AddGroup.class,EditGroup.class})
    private String      thirdNormCode;

    @NotBlank(message = "三级指标名称不能为空",groups = {AddGroup.class,EditGroup.class})
    private String      thirdNormName;

    /**
     * Per its message, 1 is an input box, 2 a radio choice and 3 a drop-down multi-select.
     */
    @NotNull(message = "输入类型 1 输入框 2 radio单选 3 下拉多选不能为空",groups = {AddGroup.class,EditGroup.class})
    private Integer     inputType;

    private Long        inputMaxValue;

    private Integer     ifShow;

    private Integer     ifWrite;

    private String      dataUnit;

    /**
     * Range bounds and the other unannotated fields are optional in both groups and may be null.
     */
    private BigDecimal  normalRangeMin;

    private BigDecimal  normalRangeMax;

    private String      dictType;
}
