/*
 * Serializable holder for the eight string fields of a to-do record's content. Lombok generates
 * accessors, equals/hashCode, toString, a builder, and no-arg and all-args constructors.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.reservation;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ToDoRecordContentVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String reservationName;

    private String appointmentTime;

    private String selectName;

    private String post;

    private String synergyFlag;

    private String customerName;

    /**
     * Age is stored as a string, not a number.
     */
    private String customerAge;

    private String memberLevel;

}
