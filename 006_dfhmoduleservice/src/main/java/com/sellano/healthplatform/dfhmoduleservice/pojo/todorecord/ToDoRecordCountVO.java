/*
 * Serializable pair of an integer type code and a count of to-do records for that type. Instances
 * come from the builder or either constructor.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord;

import io.swagger.annotations.ApiModel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
@ApiModel(value = "代办事项条数VO")
public class ToDoRecordCountVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer type;
    /**
     * A Long count allows totals beyond the int range.
     */
    private Long typeCount;
}
