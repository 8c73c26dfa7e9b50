/*
 * A single selectable dictionary option whose Long id serves as the stored value and whose label
 * is the display text.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * 字典项（指标配置的可选值）
 */
@Data
public class DictDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "字典值")
    private Long id;

    @ApiModelProperty(value = "字典标签")
    private String label;
}
