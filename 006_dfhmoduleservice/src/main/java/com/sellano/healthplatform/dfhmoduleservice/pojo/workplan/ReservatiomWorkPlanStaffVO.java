/*
 * Holds the id, display name and position name of one staff member for scheduling responses.
 * Fluent setters assign each field and return this, so an instance can be filled in one chain.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.workplan;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Serializable with a fixed version id. staffId is a Long here, while ReservatiomWorkPlanVO stores
 * staffId as Integer, so moving ids between them needs an explicit conversion.
 */
public class ReservatiomWorkPlanStaffVO implements Serializable
{
    /*** 序列化版本号 */
    private static final long serialVersionUID = 1L;
    
    /**
     * 员工ID
     */
    @ApiModelProperty("员工ID")
    private Long staffId;
    /**
     * 员工名称
     */
    @ApiModelProperty("员工名称")
    private String staffName;
    /**
     * 职位
     */
    @ApiModelProperty("职位")
    private String positionName;
    
    
    /**
     * 员工ID
     */
    public Long getStaffId()
    {
        return staffId;
    }
    
    /**
     * 员工名称
     */
    public String getStaffName()
    {
        return staffName;
    }
    
    /**
     * 职位
     */
    public String getPositionName()
    {
        return positionName;
    }
    
    /**
     * 员工ID
     * @param staffId 员工ID
     */
    public ReservatiomWorkPlanStaffVO setStaffId(final Long staffId)
    {
        this.staffId = staffId;
        return this;
    }
    
    /**
     * 员工名称
     * @param staffName 员工名称
     */
    public ReservatiomWorkPlanStaffVO setStaffName(final String staffName)
    {
        this.staffName = staffName;
        return this;
    }
    
    /**
     * 职位
     * @param positionName 职位
     */
    public ReservatiomWorkPlanStaffVO setPositionName(final String positionName)
    {
        // The value is stored as given, with no trimming or null check.
        this.positionName = positionName;
        return this;
    }
    
    
}
