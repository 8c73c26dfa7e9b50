/*
 * Groups the schedule of one staff member or service for a paged listing. It holds identity and
 * display fields, plus a detail map from each date to that day's ReservatiomWorkPlanVO entries.
 * Setters assign their field and return this for chaining. The map is stored and returned as the
 * same reference, so the caller that builds it decides its contents and ordering.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.workplan;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Serializable without a declared version id, so the JVM derives one from the class shape. Java
 * serialization also writes the detail map, its lists and every ReservatiomWorkPlanVO in them.
 */
public class ReservationWorkPlanPageVO implements Serializable
{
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
     * 员工岗位
     */
    @ApiModelProperty("员工岗位")
    private String staffPosition;
    
    /**
     * 员工职称
     */
    @ApiModelProperty("员工职称")
    private String grade;
    /**
     * 关联服务ID
     */
    @ApiModelProperty("关联服务ID")
    private Long serviceId;
    /**
     * 关联服务名称
     */
    @ApiModelProperty("关联服务名称")
    private String serviceName;
    /**
     * 排班集合
     */
    @ApiModelProperty("排班集合")
    Map<Date, List<ReservatiomWorkPlanVO>> detail;
    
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
     * 员工岗位
     */
    public String getStaffPosition()
    {
        return staffPosition;
    }
    
    /**
     * 员工职称
     */
    public String getGrade()
    {
        return grade;
    }

    /**
     * 关联服务ID
     */
    public Long getServiceId()
    {
        return serviceId;
    }
    
    /**
     * 关联服务名称
     */
    public String getServiceName()
    {
        return serviceName;
    }
    
    /**
     * 排班集合
     */
    public Map<Date, List<ReservatiomWorkPlanVO>> getDetail()
    {
        // Returns the map itself, or null if setDetail was never called. Key order depends on the
        // map implementation passed in: a HashMap gives no date order, while a TreeMap sorts by
        // date.
        return detail;
    }
    
    /**
     * 员工ID
     * @param staffId 员工ID
     */
    public ReservationWorkPlanPageVO setStaffId(final Long staffId)
    {
        this.staffId = staffId;
        return this;
    }
    
    /**
     * 员工名称
     * @param staffName 员工名称
     */
    public ReservationWorkPlanPageVO setStaffName(final String staffName)
    {
        this.staffName = staffName;
        return this;
    }
    
    /**
     * 员工岗位
     * @param staffPosition 员工岗位
     */
    public ReservationWorkPlanPageVO setStaffPosition(final String staffPosition)
    {
        this.staffPosition = staffPosition;
        return this;
    }
    
    /**
     * 员工职称
     * @param grade 员工职称
     */
    public ReservationWorkPlanPageVO setGrade(final String grade)
    {
        this.grade = grade;
        return this;
    }
    
    /**
     * 关联服务ID
     * @param serviceId 关联服务ID
     */
    public ReservationWorkPlanPageVO setServiceId(final Long serviceId)
    {
        this.serviceId = serviceId;
        return this;
    }

    /**
     * 关联服务名称
     * @param serviceName 关联服务名称
     */
    public ReservationWorkPlanPageVO setServiceName(final String serviceName)
    {
        this.serviceName = serviceName;
        return this;
    }
    
    /**
     * 排班集合
     * @param detail 排班集合
     */
    public ReservationWorkPlanPageVO setDetail(final Map<Date, List<ReservatiomWorkPlanVO>> detail)
    {
        // Stores the reference given, so entries added to that map afterwards are visible through
        // getDetail.
        this.detail = detail;
        return this;
    }
    
    
}
