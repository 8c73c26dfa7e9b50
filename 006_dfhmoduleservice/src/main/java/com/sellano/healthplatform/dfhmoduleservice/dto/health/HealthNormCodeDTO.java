/*
 * Holds a health indicator code in three levels, each level with a code and a name. Only the
 * first-level code and name are required. The second and third levels have no constraints and may
 * be null for a top-level entry.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;
import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * The id is required only in EditGroup. Lombok supplies the accessors, equals, hashCode and
 * toString.
 */
@Data
public class HealthNormCodeDTO {
    /**
     * 标准编码ID
     */
    @NotNull(message = "不能为空", groups = {EditGroup.class})
    private Long id;

    /**
     * 一级指标编码
     */
    @NotBlank(message = "一级指标编码不能为空", groups = {AddGroup.class, EditGroup.class})
    private String firstNormCode;

    /**
     * 一级指标名称
     */
    @NotBlank(message = "一级指标名称不能为空", groups = {AddGroup.class, EditGroup.class})
    private String firstNormName;

    /**
     * 二级指标编码
     */
    private String secondNormCode;

    /**
     * 二级指标名称
     */
    private String secondNormName;

    /**
     * 三级指标编码
     */
    private String thirdNormCode;

    /**
     * 三级指标名称
     */
    private String thirdNormName;
}
