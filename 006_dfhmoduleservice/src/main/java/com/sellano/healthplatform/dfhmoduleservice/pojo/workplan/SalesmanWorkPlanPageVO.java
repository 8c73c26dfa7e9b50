/*
 * Groups one salesperson's schedule for a paged listing. It holds the id, the name, a numeric
 * position code with its display name, and a detail map from each date to that day's
 * SalesmanWorkPlanVO entries. Setters assign their field and return this for chaining, and the map
 * reference is stored and returned as is.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.workplan;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 销售员排班
 */
public class SalesmanWorkPlanPageVO implements Serializable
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
     * 员工职务
     */
    @ApiModelProperty("员工职称")
    private Integer staffPosition;
    /**
     * 员工职务名称
     */
    @ApiModelProperty("员工职称")
    private String staffPositionName;
    /**
     * 排班集合
     */
    @ApiModelProperty("排班集合")
    Map<Date, List<SalesmanWorkPlanVO>> detail;
    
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
     * 员工职务
     */
    public Integer getStaffPosition()
    {
        // staffPosition is an Integer code here, while SalesmanWorkPlanVO keeps staffPosition as a
        // String, so copying between the two needs a conversion. The readable label travels
        // separately in staffPositionName.
        return staffPosition;
    }

    /**
     * 员工职务名称
     */
    public String getStaffPositionName()
    {
        return staffPositionName;
    }

    /**
     * 排班集合
     */
    public Map<Date, List<SalesmanWorkPlanVO>> getDetail()
    {
        // Returns null until setDetail is called; the date order in the map follows the
        // implementation supplied.
        return detail;
    }
    
    /**
     * 员工ID
     * @param staffId 员工ID
     */
    public SalesmanWorkPlanPageVO setStaffId(final Long staffId)
    {
        this.staffId = staffId;
        return this;
    }
    
    /**
     * 员工名称
     * @param staffName 员工名称
     */
    public SalesmanWorkPlanPageVO setStaffName(final String staffName)
    {
        this.staffName = staffName;
        return this;
    }
    
    /**
     * 员工职务
     * @param staffPosition 员工职务
     */
    public SalesmanWorkPlanPageVO setStaffPosition(final Integer staffPosition)
    {
        this.staffPosition = staffPosition;
        return this;
    }

    /**
     * 员工职务名称
     */
    public SalesmanWorkPlanPageVO setStaffPositionName(final String staffPositionName)
    {
        this.staffPositionName = staffPositionName;
        return this;
    }

    /**
     * 排班集合
     * @param detail 排班集合
     */
    public SalesmanWorkPlanPageVO setDetail(final Map<Date, List<SalesmanWorkPlanVO>> detail)
    {
        // Keeps the caller's map, so later edits to it show through getDetail.
        this.detail = detail;
        return this;
    }
    
}
