/*
 * Describes one staff schedule entry without a service: staff, organization, date and shift id,
 * plus a creator id and updater name. Setters return this so calls chain, and with no toString an
 * instance prints in the default Object form.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.workplan;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

public class SalesmanWorkPlanDto implements Serializable {

    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "员工ID")
    private Integer staffId;
    @ApiModelProperty(value = "组织ID")
    private Integer organizationId;
    /**
     * Serialized as yyyy-MM-dd only, so any time of day in the Date is dropped on output, and a
     * parsed value sits at midnight in the formatting zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @ApiModelProperty(value = "排班日期")
    private Date workDate;
    @ApiModelProperty(value = "班次ID")
    private Integer classesSettingId;
    /**
     * An Integer here, unlike the String creatorId in ClassesSettingDto, so copying between the
     * two types needs a conversion.
     */
    @ApiModelProperty(value = "创建者ID")
    private Integer creatorId;
    @ApiModelProperty(value = "修改人")
    private String updateName;

    public Integer getStaffId() {
        return staffId;
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public Date getWorkDate() {
        return workDate;
    }

    public Integer getClassesSettingId() {
        return classesSettingId;
    }

    public Integer getCreatorId() {
        return creatorId;
    }

    public String getUpdateName() {
        return updateName;
    }

    public SalesmanWorkPlanDto setStaffId(Integer staffId) {
        this.staffId = staffId;
        return this;
    }

    public SalesmanWorkPlanDto setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
        return this;
    }

    @JsonFormat(pattern = "yyyy-MM-dd")
    public SalesmanWorkPlanDto setWorkDate(Date workDate) {
        this.workDate = workDate;
        return this;
    }

    public SalesmanWorkPlanDto setClassesSettingId(Integer classesSettingId) {
        this.classesSettingId = classesSettingId;
        return this;
    }

    public SalesmanWorkPlanDto setCreatorId(Integer creatorId) {
        this.creatorId = creatorId;
        return this;
    }

    public SalesmanWorkPlanDto setUpdateName(String updateName) {
        this.updateName = updateName;
        return this;
    }
}
