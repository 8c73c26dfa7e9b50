/*
 * Serializable holder for one day value kept as a plain string. No format is enforced, so callers
 * must agree on one.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class SelectToDoDateDayVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "toDoDateDay")
    private String toDoDateDay;
}
