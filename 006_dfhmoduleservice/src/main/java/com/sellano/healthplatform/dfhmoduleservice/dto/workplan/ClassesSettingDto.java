/*
 * Carries one shift definition as plain data: its name, a type code, start and end times as
 * strings, a limit count, a cutting length in minutes, an enable flag and two audit fields.
 * Nothing here validates or converts values. Each setter only stores its argument and returns the
 * same object so calls can be chained, and toString reads every field back through the getters.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.workplan;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class ClassesSettingDto implements Serializable {

    /**
     * Kept at 1, so Java serialization treats instances written before a field change as
     * compatible and leaves fields it cannot find in the stream at their defaults (null here).
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "班次名称")
    private String classesName;
    @ApiModelProperty(value = "班次类型 1人员班次 2服务班次 3互联网医院班次")
    private Integer classesType;
    /**
     * Stored as free text with no format check; TimeSplitter.splitTime accepts such values only in
     * two-digit HH:mm form, so '8:00' or '08:00:00' would be rejected there.
     */
    @ApiModelProperty(value = "开始时间")
    private String startTime;
    @ApiModelProperty(value = "结束时间")
    private String endTime;
    @ApiModelProperty(value = "限制数")
    private Integer astrictNum;
    /**
     * Boxed and nullable: unboxing a null into an int parameter such as splitTime's duration
     * throws NullPointerException, while 0 makes splitTime return an empty list.
     */
    @ApiModelProperty(value = "切割时长(分钟)")
    private Integer cuttingTime;
    /**
     * 0 means enabled, the reverse of the usual flag sense; no range check keeps the value to 0 or
     * 1.
     */
    @ApiModelProperty(value = "是否启用 0启用 1不启用")
    private Integer status;
    @ApiModelProperty(value = "创建者id")
    private String creatorId;
    @ApiModelProperty(value = "修改人")
    private String updateName;

    public String getClassesName() {
        return classesName;
    }

    public Integer getClassesType() {
        return classesType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getAstrictNum() {
        return astrictNum;
    }

    public Integer getCuttingTime() {
        return cuttingTime;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getUpdateName() {
        return updateName;
    }

    /**
     * Fluent setter that returns this instead of void, e.g. new
     * ClassesSettingDto().setClassesName(name).setStatus(0) builds and enables in one expression.
     */
    public ClassesSettingDto setClassesName(String classesName) {
        this.classesName = classesName;
        return this;
    }

    public ClassesSettingDto setClassesType(Integer classesType) {
        this.classesType = classesType;
        return this;
    }

    public ClassesSettingDto setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public ClassesSettingDto setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public ClassesSettingDto setAstrictNum(Integer astrictNum) {
        this.astrictNum = astrictNum;
        return this;
    }

    public ClassesSettingDto setCuttingTime(Integer cuttingTime) {
        this.cuttingTime = cuttingTime;
        return this;
    }

    public ClassesSettingDto setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public ClassesSettingDto setCreatorId(String creatorId) {
        this.creatorId = creatorId;
        return this;
    }

    public ClassesSettingDto setUpdateName(String updateName) {
        this.updateName = updateName;
        return this;
    }

    @Override
    public String toString() {
        return "ClassesSettingDto(classesName=" + this.getClassesName() + ", classesType=" + this.getClassesType() + ", startTime=" + this.getStartTime() + ", endTime=" + this.getEndTime() + ", astrictNum=" + this.getAstrictNum() + ", cuttingTime=" + this.getCuttingTime() + ", status=" + this.getStatus() + ", creatorId=" + this.getCreatorId() + ", updateName=" + this.getUpdateName() + ")";
    }
}
