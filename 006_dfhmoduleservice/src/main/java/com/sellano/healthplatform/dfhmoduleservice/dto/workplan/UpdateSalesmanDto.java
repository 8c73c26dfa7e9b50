/*
 * Has the same shape as UpdateReservationWorkPlanDto but for salesman entries: ids to delete and
 * SalesmanWorkPlanDto entries to save, with chained setters and no validation.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.workplan;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

public class UpdateSalesmanDto implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "需要删除的排班id集")
    private List<Long> ids;
    @ApiModelProperty(value = "更新的对象集")
    private List<SalesmanWorkPlanDto> dtos;

    public List<Long> getIds() {
        return ids;
    }

    public List<SalesmanWorkPlanDto> getDtos() {
        return dtos;
    }

    public UpdateSalesmanDto setIds(List<Long> ids) {
        this.ids = ids;
        return this;
    }

    public UpdateSalesmanDto setDtos(List<SalesmanWorkPlanDto> dtos) {
        this.dtos = dtos;
        return this;
    }

    @Override
    public String toString() {
        // SalesmanWorkPlanDto has no toString, so each entry in dtos prints as class name and
        // hash, and a null list prints as 'null'.
        return "UpdateSalesmanDto(ids=" + getIds() + ", dtos=" + getDtos() + ")";
    }
}
