/*
 * Describes one schedule entry tying a staff member, organization and service to a date and a
 * shift id, with a type code using the same 1/2/3 scheme as ClassesSettingDto.classesType. Unlike
 * the other work-plan DTOs its setters return void, so they cannot be chained. It has no toString,
 * so it prints in the default Object form.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.workplan;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

public class ReservationWorkPlanDto implements Serializable {

    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "员工ID")
    private Integer staffId;
    @ApiModelProperty(value = "组织ID")
    private Integer organizationId;
    @ApiModelProperty(value = "关联服务ID")
    private Integer serviceId;
    @ApiModelProperty(value = "服务名称")
    private String serviceName;
    /**
     * Jackson reads and writes this as a date only. With no timezone attribute it uses the
     * mapper's zone, which is UTC unless configured, so a local-midnight Date can print as the
     * previous day in zones east of UTC.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @ApiModelProperty(value = "排班日期")
    private Date workDate;
    @ApiModelProperty(value = "班次ID")
    private Integer classesSettingId;
    @ApiModelProperty(value = "排班类型 1人员排班 2服务排班 3互联网医院排班")
    private Integer classesType;

    public Integer getStaffId() {
        return staffId;
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public Date getWorkDate() {
        return workDate;
    }

    public Integer getClassesSettingId() {
        return classesSettingId;
    }

    public Integer getClassesType() {
        return classesType;
    }

    public void setStaffId(Integer staffId) {
        this.staffId = staffId;
    }

    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @JsonFormat(pattern = "yyyy-MM-dd")
    public void setWorkDate(Date workDate) {
        this.workDate = workDate;
    }

    public void setClassesSettingId(Integer classesSettingId) {
        this.classesSettingId = classesSettingId;
    }

    public void setClassesType(Integer classesType) {
        this.classesType = classesType;
    }
}
