/*
 * Represents a first-level content category together with its second-level children for display or
 * transfer. Scalar fields hold coded values, audit names and times and a soft-delete flag, and
 * sublistVo holds the ContentClassesSublistVo children. Nothing in the class fills that list or
 * checks it against ifHaveSecondClasses, so callers must keep the two consistent.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.content;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 内容分类表
 * </p>
 */
public class ContentClassesVo implements Serializable {

    /**
     * Fixed so serialized instances stay readable after recompiling, as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID=1L;

    /**
     * 一级分类id
     */
    @ApiModelProperty(value = "一级分类id")
    private Integer id;

    /**
     * 所属栏目 1科普 2运动课程 3科普课程
     */
    @ApiModelProperty(value = "所属栏目 1科普 2运动课程 3科普课程")
    private Integer belongColumn;

    /**
     * 分类编码
     */
    @ApiModelProperty(value = "分类编码")
    private String classesCode;

    /**
     * 分类名称
     */
    @ApiModelProperty(value = "分类名称")
    private String classesName;

    /**
     * 排序
     */
    @ApiModelProperty(value = "排序")
    private Integer sort;

    /**
     * 是否有二级分类 1 是 2 否
     */
    @ApiModelProperty(value = "是否有二级分类 1 是 2 否")
    private Integer ifHaveSecondClasses;

    /**
     * 状态 1 启用 2 禁用
     */
    @ApiModelProperty(value = "状态 1 启用 2 禁用")
    private Integer status;

    /**
     * 创建者ID
     */
    @ApiModelProperty(value = "创建者ID")
    private Integer creatorId;

    /**
     * 创建人名称
     */
    @ApiModelProperty(value = "创建人名称")
    private String creatorName;

    /**
     * 活动创建时间
     */
    @ApiModelProperty(value = "活动创建时间")
    private Date createTime;

    /**
     * 修改人
     */
    @ApiModelProperty(value = "修改人")
    private String updateName;

    /**
     * 修改时间
     */
    @ApiModelProperty(value = "修改时间")
    private Date updateTime;

    /**
     * 0正常 1删除
     */
    @ApiModelProperty(value = "0正常 1删除")
    private Integer isDel;

    /**
     * Has no access modifier, so code in the same package can read and write it directly,
     * bypassing the accessors.
     */
    @ApiModelProperty(value = "二级分类集合")
    List<ContentClassesSublistVo> sublistVo;


    public Integer getId() {
        return id;
    }

    public Integer getBelongColumn() {
        return belongColumn;
    }

    public String getClassesCode() {
        return classesCode;
    }

    public String getClassesName() {
        return classesName;
    }

    public Integer getSort() {
        return sort;
    }

    /**
     * 1 means it has second-level categories and 2 means it has none; these codes start at 1,
     * unlike isDel's 0 and 1, so a 0 here matches neither meaning.
     */
    public Integer getIfHaveSecondClasses() {
        return ifHaveSecondClasses;
    }

    /**
     * 1 is enabled and 2 disabled, independent of isDel: nothing stops a deleted row (isDel 1)
     * from still carrying status 1.
     */
    public Integer getStatus() {
        return status;
    }

    public Integer getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    /**
     * Returns the stored Date object itself, so changing the result also changes this bean; the
     * same holds for getUpdateTime.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public String getUpdateName() {
        return updateName;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public Integer getIsDel() {
        return isDel;
    }

    /**
     * Returns the same list reference that was set, or null when none was set, never an empty
     * list.
     */
    public List<ContentClassesSublistVo> getSublistVo() {
        return sublistVo;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setBelongColumn(final Integer belongColumn) {
        this.belongColumn = belongColumn;
    }

    public void setClassesCode(final String classesCode) {
        this.classesCode = classesCode;
    }

    public void setClassesName(final String classesName) {
        this.classesName = classesName;
    }

    public void setSort(final Integer sort) {
        this.sort = sort;
    }

    public void setIfHaveSecondClasses(final Integer ifHaveSecondClasses) {
        this.ifHaveSecondClasses = ifHaveSecondClasses;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setCreatorId(final Integer creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateName(final String updateName) {
        this.updateName = updateName;
    }

    public void setUpdateTime(final Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setIsDel(final Integer isDel) {
        this.isDel = isDel;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show up
     * through getSublistVo.
     */
    public void setSublistVo(final List<ContentClassesSublistVo> sublistVo) {
        this.sublistVo = sublistVo;
    }
}
