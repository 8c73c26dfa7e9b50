/*
 * Holds one points configuration entry, checked by validation group: add requests need every field
 * except the id, while edit requests need all of them.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;
import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
public class PointsConfigDTO {

    @NotNull(message = "不能为空", groups = EditGroup.class)
    private Long id;

    @NotBlank(message = "配置项不能为空", groups = {AddGroup.class, EditGroup.class})
    private String configItem;

    @NotBlank(message = "配置项名称不能为空", groups = {AddGroup.class, EditGroup.class})
    private String configItemName;

    @NotNull(message = "奖励积分值不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer points;

    /**
     * Both ceilings are only required to be non-null; no range, sign or ordering against points is
     * checked here.
     */
    @NotNull(message = "每日上限积分值不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer dailyCeiling;

    @NotNull(message = "每月上限积分值不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer monthlyCeiling;
}
