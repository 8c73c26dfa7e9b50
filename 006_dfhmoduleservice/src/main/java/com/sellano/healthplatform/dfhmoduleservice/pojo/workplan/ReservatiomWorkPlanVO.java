/*
 * Represents one scheduled shift entry for a staff member or a service on a given day. It holds
 * who or what the entry belongs to, the shift it uses with that shift's time window and limits
 * copied in, and audit data about creation and last change. ReservationWorkPlanPageVO groups lists
 * of these by date in its detail map. All setters assign their field and return this for chaining,
 * and getters return the stored references directly. No field is checked or derived from another.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.workplan;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable with a fixed version id. Because it is Serializable, instances can sit inside
 * ReservationWorkPlanPageVO's map when that object is serialized.
 */
public class ReservatiomWorkPlanVO implements Serializable
{
    /*** 序列化版本号 */
    private static final long serialVersionUID = 1L;
    
    /**
     * id is a Long, unlike the Integer ids below. A value above Integer.MAX_VALUE fits here but
     * cannot be held in staffId, organizationId, serviceId or classesSettingId.
     */
    private Long id;
    /**
     * 员工ID
     */
    @ApiModelProperty("员工ID")
    private Integer staffId;
    /**
     * 组织ID
     */
    @ApiModelProperty("组织ID")
    private Integer organizationId;
    /**
     * 关联服务ID
     */
    @ApiModelProperty("关联服务ID")
    private Integer serviceId;
    /**
     * 关联服务名称
     */
    @ApiModelProperty("关联服务名称")
    private String serviceName;
    /**
     * 排班日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @ApiModelProperty("排班日期")
    private Date workDate;
    /**
     * 班次ID
     */
    @ApiModelProperty("班次ID")
    private Integer classesSettingId;
    /**
     * 排班类型 1人员排班 2服务排班
     */
    @ApiModelProperty("排班类型 1人员排班 2服务排班")
    private Integer classesType;
    /**
     * 班次名称
     */
    @ApiModelProperty("班次名称")
    private String classesSettingName;
    /**
     * 班次开始时间
     */
    @ApiModelProperty("班次开始时间")
    private String startTime;
    /**
     * 班次结束时间
     */
    @ApiModelProperty("班次结束时间")
    private String endTime;
    /**
     * 班次限制数
     */
    @ApiModelProperty("班次限制数")
    private Integer astrictNum;
    /**
     * 班次接待数量
     */
    @ApiModelProperty("班次接待数量")
    private Integer receptionNum;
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
    
    public Long getId()
    {
        return id;
    }
    
    /**
     * 员工ID
     */
    public Integer getStaffId()
    {
        return staffId;
    }
    
    /**
     * 组织ID
     */
    public Integer getOrganizationId()
    {
        return organizationId;
    }
    
    /**
     * 关联服务ID
     */
    public Integer getServiceId()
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
     * 排班日期
     */
    public Date getWorkDate()
    {
        // Returns the stored Date instance itself, so a caller that mutates it also changes this
        // object's workDate.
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
     * 排班类型 1人员排班 2服务排班
     */
    public Integer getClassesType()
    {
        // Only 1 and 2 are documented; any other value, including null, is returned unchanged.
        return classesType;
    }

    /**
     * 班次名称
     */
    public String getClassesSettingName()
    {
        return classesSettingName;
    }
    
    /**
     * 班次开始时间
     */
    public String getStartTime()
    {
        // The copied shift times are plain text. Nothing here ties them to the shift named by
        // classesSettingId, so keeping them consistent is up to the code that fills this object.
        return startTime;
    }
    
    /**
     * 班次结束时间
     */
    public String getEndTime()
    {
        return endTime;
    }
    
    /**
     * 班次限制数
     */
    public Integer getAstrictNum()
    {
        return astrictNum;
    }

    /**
     * 班次接待数量
     */
    public Integer getReceptionNum()
    {
        // As with the shift definition, no relation between the limit and the reception count is
        // enforced; both are returned exactly as set.
        return receptionNum;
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
        // createTime and updateTime carry no @JsonFormat, unlike workDate. Jackson therefore
        // writes them with the mapper's default Date handling, not the yyyy-MM-dd pattern.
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
     * Setters return this, so a chain such as setStaffId(3).setWorkDate(d).setClassesSettingId(7)
     * builds an entry in one expression.
     */
    public ReservatiomWorkPlanVO setId(final Long id)
    {
        this.id = id;
        return this;
    }
    
    /**
     * 员工ID
     * @param staffId 员工ID
     */
    public ReservatiomWorkPlanVO setStaffId(final Integer staffId)
    {
        this.staffId = staffId;
        return this;
    }
    
    /**
     * 组织ID
     * @param organizationId 组织ID
     */
    public ReservatiomWorkPlanVO setOrganizationId(final Integer organizationId)
    {
        this.organizationId = organizationId;
        return this;
    }
    
    /**
     * 关联服务ID
     * @param serviceId 关联服务ID
     */
    public ReservatiomWorkPlanVO setServiceId(final Integer serviceId)
    {
        this.serviceId = serviceId;
        return this;
    }
    
    /**
     * 关联服务名称
     * @param serviceName 关联服务名称
     */
    public ReservatiomWorkPlanVO setServiceName(final String serviceName)
    {
        this.serviceName = serviceName;
        return this;
    }
    
    /**
     * 排班日期
     * @param workDate 排班日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    public ReservatiomWorkPlanVO setWorkDate(final Date workDate)
    {
        // The @JsonFormat on this setter matches the one on the field, so JSON input for workDate
        // is read with the same yyyy-MM-dd pattern. With no timezone attribute, Jackson applies
        // the mapper's configured zone, and that zone decides which calendar day a Date maps to.
        this.workDate = workDate;
        return this;
    }
    
    /**
     * 班次ID
     * @param classesSettingId 班次ID
     */
    public ReservatiomWorkPlanVO setClassesSettingId(final Integer classesSettingId)
    {
        this.classesSettingId = classesSettingId;
        return this;
    }

    /**
     * 排班类型 1人员排班 2服务排班
     */
    public ReservatiomWorkPlanVO setClassesType(final Integer classesType)
    {
        // No check limits classesType to 1 or 2; null is accepted too.
        this.classesType = classesType;
        return this;
    }

    /**
     * 班次名称
     * @param classesSettingName 班次名称
     */
    public ReservatiomWorkPlanVO setClassesSettingName(final String classesSettingName)
    {
        this.classesSettingName = classesSettingName;
        return this;
    }
    
    /**
     * 班次开始时间
     * @param startTime 班次开始时间
     */
    public ReservatiomWorkPlanVO setStartTime(final String startTime)
    {
        this.startTime = startTime;
        return this;
    }
    
    /**
     * 班次结束时间
     * @param endTime 班次结束时间
     */
    public ReservatiomWorkPlanVO setEndTime(final String endTime)
    {
        this.endTime = endTime;
        return this;
    }
    
    /**
     * 班次限制数
     * @param astrictNum 班次限制数
     */
    public ReservatiomWorkPlanVO setAstrictNum(final Integer astrictNum)
    {
        this.astrictNum = astrictNum;
        return this;
    }

    /**
     * 班次接待数量
     */
    public ReservatiomWorkPlanVO setReceptionNum(final Integer receptionNum)
    {
        this.receptionNum = receptionNum;
        return this;
    }

    /**
     * 创建者ID
     * @param creatorId 创建者ID
     */
    public ReservatiomWorkPlanVO setCreatorId(final Integer creatorId)
    {
        this.creatorId = creatorId;
        return this;
    }
    
    /**
     * 创建时间
     * @param createTime 创建时间
     */
    public ReservatiomWorkPlanVO setCreateTime(final Date createTime)
    {
        this.createTime = createTime;
        return this;
    }
    
    /**
     * 修改人
     * @param updateName 修改人
     */
    public ReservatiomWorkPlanVO setUpdateName(final String updateName)
    {
        this.updateName = updateName;
        return this;
    }
    
    /**
     * 修改时间
     * @param updateTime 修改时间
     */
    public ReservatiomWorkPlanVO setUpdateTime(final Date updateTime)
    {
        // Stores the caller's Date instance as is, so later changes to that object show through
        // getUpdateTime.
        this.updateTime = updateTime;
        return this;
    }
    
    
}
