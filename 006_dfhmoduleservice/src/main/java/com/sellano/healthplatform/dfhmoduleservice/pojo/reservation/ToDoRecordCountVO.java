/*
 * Serializable holder for the counts of reception, task and other to-do reminders, with
 * Lombok-generated accessors, builder and constructors; each count is an Integer, so it stays null
 * until set.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.reservation;

import io.swagger.annotations.ApiModel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Builder
@Data
@ApiModel("代办事项条数VO")
@AllArgsConstructor
@NoArgsConstructor
public class ToDoRecordCountVO implements Serializable {


    /**
     * A fixed value, so the serialized version does not change when the class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    /**接待提醒总数*/
    private Integer receptionCount;

    /**任务提醒总数*/
    private Integer taskCount;

    /**其他提醒总数*/
    private Integer otherCount;

}
