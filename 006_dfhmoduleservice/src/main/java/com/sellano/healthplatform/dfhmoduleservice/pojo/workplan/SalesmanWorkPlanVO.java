/*
 * Represents one salesperson's shift assignment on a day. It holds the staff member with name and
 * position text, the organization, the date, the shift id and name, and audit fields for creation
 * and last change. SalesmanWorkPlanPageVO groups lists of these by date in its detail map. Every
 * setter assigns its field and returns this for chaining, and getters return stored values
 * directly. Nothing validates or derives fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.workplan;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable with a fixed version id, which lets instances be written inside
 * SalesmanWorkPlanPageVO's map under Java serialization.
 */
public class SalesmanWorkPlanVO implements Serializable
{
    /*** 序列化版本号 */
    private static final long serialVersionUID = 1L;
    
    /**
     * id is an Integer here, whereas ReservatiomWorkPlanVO uses a Long id, so this type cannot
     * hold ids above Integer.MAX_VALUE.
     */
    private Integer id;
    /**
     * 员工ID
     */
    @ApiModelProperty("员工ID")
    private Integer staffId;
    /**
     * 员工名称
     */
    @ApiModelProperty("员工名称")
    private String staffName;
    /**
     * 员工职务
     */
    @ApiModelProperty("员工职称")
    private String staffPosition;
    /**
     * 组织ID
     */
    @ApiModelProperty("组织ID")
    private Integer organizationId;
    /**
     * 排班日期
     */
    @ApiModelProperty("排班日期")
    private Date workDate;
    /**
     * 班次ID
     */
    @ApiModelProperty("班次ID")
    private Integer classesSettingId;
    /**
     * 班次名称
     */
    @ApiModelProperty("班次名称")
    private String classesSettingName;
    /**
     * 创建者ID
     */
    @ApiModelProperty("创建者ID")
    private Integer creatorId;
    /**
     * 创建时间
     */
    @ApiModelProperty("创建时间")
    private Date createTime;
    /**
     * 修改人
     */
    @ApiModelProperty("修改人")
    private String updateName;
    /**
     * 修改时间
     */
    @ApiModelProperty("修改时间")
    private Date updateTime;
    
    public Integer getId()
    {
        return id;
    }
    
    /**
     * 员工ID
     */
    public Integer getStaffId()
    {
        // Returns null if staffId was never set. Because it is an Integer, unboxing that null into
        // an int throws NullPointerException.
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
    public String getStaffPosition()
    {
        // Position is plain text here but an Integer code in SalesmanWorkPlanPageVO.
        return staffPosition;
    }
    
    /**
     * 组织ID
     */
    public Integer getOrganizationId()
    {
        return organizationId;
    }
    
    /**
     * 排班日期
     */
    public Date getWorkDate()
    {
        // workDate has no @JsonFormat, unlike the one in ReservatiomWorkPlanVO, so Jackson renders
        // it with the mapper's default Date handling rather than as a yyyy-MM-dd string.
        return workDate;
    }
    
    /**
     * 班次ID
     */
    public Integer getClassesSettingId()
    {
        return classesSettingId;
    }
    
    /**
     * 班次名称
     */
    public String getClassesSettingName()
    {
        // The shift name is a copy held alongside classesSettingId; nothing here keeps the two in
        // step.
        return classesSettingName;
    }
    
    /**
     * 创建者ID
     */
    public Integer getCreatorId()
    {
        return creatorId;
    }
    
    /**
     * 创建时间
     */
    public Date getCreateTime()
    {
        return createTime;
    }
    
    /**
     * 修改人
     */
    public String getUpdateName()
    {
        return updateName;
    }
    
    /**
     * 修改时间
     */
    public Date getUpdateTime()
    {
        return updateTime;
    }
    
    /**
     * Setters return this, so an entry can be built as new
     * SalesmanWorkPlanVO().setStaffId(3).setClassesSettingId(7).
     */
    public SalesmanWorkPlanVO setId(final Integer id)
    {
        this.id = id;
        return this;
    }
    
    /**
     * 员工ID
     * @param staffId 员工ID
     */
    public SalesmanWorkPlanVO setStaffId(final Integer staffId)
    {
        this.staffId = staffId;
        return this;
    }
    
    /**
     * 员工名称
     * @param staffName 员工名称
     */
    public SalesmanWorkPlanVO setStaffName(final String staffName)
    {
        this.staffName = staffName;
        return this;
    }
    
    /**
     * 员工职务
     * @param staffPosition 员工职务
     */
    public SalesmanWorkPlanVO setStaffPosition(final String staffPosition)
    {
        this.staffPosition = staffPosition;
        return this;
    }
    
    /**
     * 组织ID
     * @param organizationId 组织ID
     */
    public SalesmanWorkPlanVO setOrganizationId(final Integer organizationId)
    {
        this.organizationId = organizationId;
        return this;
    }
    
    /**
     * 排班日期
     * @param workDate 排班日期
     */
    public SalesmanWorkPlanVO setWorkDate(final Date workDate)
    {
        // Stores the caller's Date instance, so mutating that object later changes this entry's
        // date.
        this.workDate = workDate;
        return this;
    }
    
    /**
     * 班次ID
     * @param classesSettingId 班次ID
     */
    public SalesmanWorkPlanVO setClassesSettingId(final Integer classesSettingId)
    {
        this.classesSettingId = classesSettingId;
        return this;
    }
    
    /**
     * 班次名称
     * @param classesSettingName 班次名称
     */
    public SalesmanWorkPlanVO setClassesSettingName(final String classesSettingName)
    {
        this.classesSettingName = classesSettingName;
        return this;
    }
    
    /**
     * 创建者ID
     * @param creatorId 创建者ID
     */
    public SalesmanWorkPlanVO setCreatorId(final Integer creatorId)
    {
        this.creatorId = creatorId;
        return this;
    }
    
    /**
     * 创建时间
     * @param createTime 创建时间
     */
    public SalesmanWorkPlanVO setCreateTime(final Date createTime)
    {
        this.createTime = createTime;
        return this;
    }
    
    /**
     * 修改人
     * @param updateName 修改人
     */
    public SalesmanWorkPlanVO setUpdateName(final String updateName)
    {
        this.updateName = updateName;
        return this;
    }
    
    /**
     * 修改时间
     * @param updateTime 修改时间
     */
    public SalesmanWorkPlanVO setUpdateTime(final Date updateTime)
    {
        // Stored as given, like createTime, with no check that it falls after createTime.
        this.updateTime = updateTime;
        return this;
    }
    
    
}
