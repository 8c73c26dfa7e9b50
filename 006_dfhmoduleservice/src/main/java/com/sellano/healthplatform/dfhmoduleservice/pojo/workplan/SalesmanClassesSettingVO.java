/*
 * Describes one shift definition for salespeople. It is a reduced form of ClassesSettingVO without
 * the type, limit or reception counts. Fields are written through fluent setters that assign and
 * return this, and read back unchanged through getters. Nothing validates codes, times or status.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.workplan;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Serializable with a fixed version id, so the serialized form stays stable while the fields stay
 * compatible.
 */
public class SalesmanClassesSettingVO implements Serializable
{
    /*** 序列化版本号 */
    private static final long serialVersionUID = 1L;
    
    @ApiModelProperty("id")
    private Long id;
    /**
     * 班次编码
     */
    @ApiModelProperty("班次编码")
    private String classesCode;
    /**
     * 班次名称
     */
    @ApiModelProperty("班次名称")
    private String classesName;
    /**
     * 开始时间
     */
    @ApiModelProperty("开始时间")
    private String startTime;
    /**
     * 结束时间
     */
    @ApiModelProperty("结束时间")
    private String endTime;
    /**
     * 状态 0启用 1不启用
     */
    @ApiModelProperty("状态 0启用 1不启用")
    private Integer status;
    
    public Long getId()
    {
        return id;
    }
    
    /**
     * 班次编码
     */
    public String getClassesCode()
    {
        return classesCode;
    }
    
    /**
     * 班次名称
     */
    public String getClassesName()
    {
        return classesName;
    }
    
    /**
     * 开始时间
     */
    public String getStartTime()
    {
        // startTime and endTime are free text here. Ordering them as strings is not time order
        // unless hours are zero-padded: "9:00" sorts after "10:00".
        return startTime;
    }
    
    /**
     * 结束时间
     */
    public String getEndTime()
    {
        return endTime;
    }
    
    /**
     * 状态 0启用 1不启用
     */
    public Integer getStatus()
    {
        return status;
    }
    
    /**
     * Returns this so calls can be chained, for example new
     * SalesmanClassesSettingVO().setId(5L).setStatus(0).
     */
    public SalesmanClassesSettingVO setId(final Long id)
    {
        this.id = id;
        return this;
    }
    
    /**
     * 班次编码
     * @param classesCode 班次编码
     */
    public SalesmanClassesSettingVO setClassesCode(final String classesCode)
    {
        this.classesCode = classesCode;
        return this;
    }
    
    /**
     * 班次名称
     * @param classesName 班次名称
     */
    public SalesmanClassesSettingVO setClassesName(final String classesName)
    {
        this.classesName = classesName;
        return this;
    }
    
    /**
     * 开始时间
     * @param startTime 开始时间
     */
    public SalesmanClassesSettingVO setStartTime(final String startTime)
    {
        this.startTime = startTime;
        return this;
    }
    
    /**
     * 结束时间
     * @param endTime 结束时间
     */
    public SalesmanClassesSettingVO setEndTime(final String endTime)
    {
        this.endTime = endTime;
        return this;
    }
    
    /**
     * 状态 0启用 1不启用
     * @param status 状态 0启用 1不启用
     */
    public SalesmanClassesSettingVO setStatus(final Integer status)
    {
        // Any Integer is accepted, null included; only 0 and 1 carry the documented meanings.
        this.status = status;
        return this;
    }
    
    
}
