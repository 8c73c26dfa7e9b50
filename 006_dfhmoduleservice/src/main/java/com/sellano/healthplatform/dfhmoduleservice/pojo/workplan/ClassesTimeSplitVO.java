package com.sellano.healthplatform.dfhmoduleservice.pojo.workplan;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * One bookable time slice of a shift, linked to the shift by classesSettingId. Setters here return
 * void, unlike ClassesSettingVO, so calls cannot be chained.
 */
public class ClassesTimeSplitVO implements Serializable
{
    /*** 序列化版本号 */
    private static final long serialVersionUID = 1L;
    
    @ApiModelProperty("id")
    private Long id;
    /**
     * 开始时间 比如  8:15
     */
    @ApiModelProperty("开始时间 比如  8:15")
    private String startTime;
    /**
     * 结束时间 比如  9:00
     */
    @ApiModelProperty("结束时间 比如  9:00")
    private String endTime;
    /**
     * 是否约满 true：约满 false：未约满
     */
    @ApiModelProperty("是否约满 true：约满 false：未约满 ")
    private Boolean isFull;
    /**
     * 班次id
     */
    @ApiModelProperty("班次id")
    private Long classesSettingId;
    /**
     * 班次名称
     */
    @ApiModelProperty("班次名称")
    private String classesSettingName;
    /**
     * 限制数
     */
    @ApiModelProperty("限制数")
    private Integer astrictNum;
    
    public Long getId()
    {
        return id;
    }
    
    /**
     * 开始时间 比如  8:15
     */
    public String getStartTime()
    {
        // Values look like "8:15", with no padding on the hour. Parse them before ordering,
        // because as text "8:15" sorts after "10:00".
        return startTime;
    }
    
    /**
     * 结束时间 比如  9:00
     */
    public String getEndTime()
    {
        return endTime;
    }
    
    /**
     * 是否约满 true：约满 false：未约满
     */
    public Boolean getIsFull()
    {
        // Boxed Boolean, so besides true (full) and false (not full) it can be null when never
        // set. An unboxing check on null throws.
        return isFull;
    }
    
    /**
     * 班次id
     */
    public Long getClassesSettingId()
    {
        return classesSettingId;
    }
    
    /**
     * 班次名称
     */
    public String getClassesSettingName()
    {
        return classesSettingName;
    }
    
    /**
     * 限制数
     */
    public Integer getAstrictNum()
    {
        return astrictNum;
    }
    
    public void setId(final Long id)
    {
        this.id = id;
    }
    
    /**
     * 开始时间 比如  8:15
     * @param startTime 开始时间 比如  8:15
     */
    public void setStartTime(final String startTime)
    {
        this.startTime = startTime;
    }
    
    /**
     * 结束时间 比如  9:00
     * @param endTime 结束时间 比如  9:00
     */
    public void setEndTime(final String endTime)
    {
        this.endTime = endTime;
    }
    
    /**
     * 是否约满 true：约满 false：未约满
     * @param isFull 是否约满 true：约满 false：未约满 
     */
    public void setIsFull(final Boolean isFull)
    {
        this.isFull = isFull;
    }
    
    /**
     * 班次id
     * @param classesSettingId 班次id
     */
    public void setClassesSettingId(final Long classesSettingId)
    {
        this.classesSettingId = classesSettingId;
    }
    
    /**
     * 班次名称
     * @param classesSettingName 班次名称
     */
    public void setClassesSettingName(final String classesSettingName)
    {
        this.classesSettingName = classesSettingName;
    }
    
    /**
     * 限制数
     * @param astrictNum 限制数
     */
    public void setAstrictNum(final Integer astrictNum)
    {
        this.astrictNum = astrictNum;
    }
    
    
}
