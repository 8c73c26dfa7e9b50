/*
 * Bundles a list of schedule ids to delete with a list of ReservationWorkPlanDto entries to save.
 * Nothing here links an id to an entry or checks either list for null, and setters return this for
 * chaining.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.workplan;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

public class UpdateReservationWorkPlanDto implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "需要删除的排班id集")
    private List<Long> ids;
    @ApiModelProperty(value = "更新的对象集")
    private List<ReservationWorkPlanDto> dtos;

    public List<Long> getIds() {
        return ids;
    }

    public List<ReservationWorkPlanDto> getDtos() {
        return dtos;
    }

    public UpdateReservationWorkPlanDto setIds(List<Long> ids) {
        this.ids = ids;
        return this;
    }

    public UpdateReservationWorkPlanDto setDtos(List<ReservationWorkPlanDto> dtos) {
        this.dtos = dtos;
        return this;
    }

    @Override
    public String toString() {
        // The lists print through List.toString, but each ReservationWorkPlanDto shows only its
        // class name and hash, since that class has no toString.
        return "UpdateReservationWorkPlanDto(ids=" + this.getIds() + ", dtos=" + this.getDtos() + ")";
    }
}
