/*
 * Carries one shift definition between service code and API clients: its code, name, type, time
 * window, limit and reception counts, and enabled flag. Every field is a nullable wrapper or
 * String. Each is written by a fluent setter that assigns it and returns this, so a caller can
 * build an instance in one chained expression. Getters return the stored values unchanged. Nothing
 * here checks ranges or codes, or that the start time comes before the end time.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.workplan;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Serializable with a fixed version id, so the Java serialized form stays readable across
 * recompiles as long as the field set stays compatible.
 */
public class ClassesSettingVO implements Serializable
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
     * 班次类型 1人员班次 2服务班次
     */
    @ApiModelProperty("班次类型 1人员班次 2服务班次")
    private Integer classesType;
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
     * 限制数
     */
    @ApiModelProperty("限制数")
    private Integer astrictNum;
    
    /**
     * 接待数量
     */
    @ApiModelProperty("接待数量")
    private Integer receptionNum;
    /**
     * 是否启用 0启用 1不启用
     */
    @ApiModelProperty("是否启用 0启用 1不启用")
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
     * 班次类型 1人员班次 2服务班次
     */
    public Integer getClassesType()
    {
        // Returns the stored code as is; null means unset, and any number other than 1 or 2 passes
        // through unchanged.
        return classesType;
    }

    /**
     * 开始时间
     */
    public String getStartTime()
    {
        // Times are kept as text and never parsed here. String order is not time order unless
        // hours are zero-padded: "8:15" compares greater than "10:00".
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
     * 限制数
     */
    public Integer getAstrictNum()
    {
        return astrictNum;
    }

    /**
     * 接待数量
     */
    public Integer getReceptionNum()
    {
        // No relation between astrictNum and receptionNum is enforced here; either may be null,
        // negative or larger than the other.
        return receptionNum;
    }

    /**
     * 是否启用 0启用 1不启用
     */
    public Integer getStatus()
    {
        return status;
    }
    
    /**
     * Each setter assigns its field and returns this, which allows chains such as new
     * ClassesSettingVO().setId(1L).setStatus(0).
     */
    public ClassesSettingVO setId(final Long id)
    {
        this.id = id;
        return this;
    }
    
    /**
     * 班次编码
     * @param classesCode 班次编码
     */
    public ClassesSettingVO setClassesCode(final String classesCode)
    {
        this.classesCode = classesCode;
        return this;
    }
    
    /**
     * 班次名称
     * @param classesName 班次名称
     */
    public ClassesSettingVO setClassesName(final String classesName)
    {
        this.classesName = classesName;
        return this;
    }
    
    /**
     * 班次类型 1人员班次 2服务班次
     * @param classesType 班次类型 1人员班次 2服务班次
     */
    public ClassesSettingVO setClassesType(final Integer classesType)
    {
        this.classesType = classesType;
        return this;
    }
    
    /**
     * 开始时间
     * @param startTime 开始时间
     */
    public ClassesSettingVO setStartTime(final String startTime)
    {
        this.startTime = startTime;
        return this;
    }
    
    /**
     * 结束时间
     * @param endTime 结束时间
     */
    public ClassesSettingVO setEndTime(final String endTime)
    {
        this.endTime = endTime;
        return this;
    }
    
    /**
     * 限制数
     * @param astrictNum 限制数
     */
    public ClassesSettingVO setAstrictNum(final Integer astrictNum)
    {
        this.astrictNum = astrictNum;
        return this;
    }

    /**
     * 接待数量
     */
    public ClassesSettingVO setReceptionNum(final Integer receptionNum)
    {
        this.receptionNum = receptionNum;
        return this;
    }

    /**
     * 是否启用 0启用 1不启用
     * @param status 是否启用 0启用 1不启用
     */
    public ClassesSettingVO setStatus(final Integer status)
    {
        // Accepts any Integer, null included; only 0 and 1 carry the meanings documented on the
        // field.
        this.status = status;
        return this;
    }
    
    
}
