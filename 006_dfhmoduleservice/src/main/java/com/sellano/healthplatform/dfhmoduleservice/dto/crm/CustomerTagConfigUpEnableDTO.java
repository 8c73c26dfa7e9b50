/*
 * Body for switching a tag configuration on or off, identified by its id.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import javax.validation.constraints.NotNull;
import lombok.Data;

/**
 * 标签配置启用状态修改DTO
 */
@Data
public class CustomerTagConfigUpEnableDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both fields are required only when validated with EditGroup; enable has no range check, so
     * integers other than on and off pass.
     */
    @ApiModelProperty(value = "标签配置ID")
    @NotNull(message = "标签配置ID不能为空", groups = {EditGroup.class})
    private Long id;

    @ApiModelProperty(value = "是否启用")
    @NotNull(message = "启用状态不能为空", groups = {EditGroup.class})
    private Integer enable;
}
