/*
 * Holds one row of the content_classes table, the first-level content category that
 * ContentMaterialEntity.contentClassesId refers to and that ContentClassesSublistEntity rows sit
 * under. Each category belongs to one column code and carries its own code, name and sort value.
 * Its two flags use 1 and 2 rather than 0 and 1, while isDel keeps 0 and 1. Getters and setters
 * copy values straight through without checking them, so values outside the listed codes are
 * stored exactly as given.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.content;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * Maps the class to content_classes by explicit name. IdType.AUTO means the database assigns id on
 * insert, and MyBatis-Plus then copies it back onto this object.
 */
@TableName("content_classes")
@ApiModel(value = "ContentClassesEntity对象", description = "内容分类")
public class ContentClassesEntity implements Serializable {

    /**
     * Kept constant so serialized instances remain loadable across recompiles of an unchanged
     * class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 自增id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 所属栏目 1科普 2运动课程 3科普课程
     */
    @ApiModelProperty("所属栏目 1科普 2运动课程 3科普课程")
    private Integer belongColumn;

    /**
     * 分类编码
     */
    @ApiModelProperty("分类编码")
    private String classesCode;

    /**
     * 分类名称
     */
    @ApiModelProperty("分类名称")
    private String classesName;

    /**
     * 排序
     */
    @ApiModelProperty("排序")
    private Integer sort;

    /**
     * 是否有二级分类 1 是 2 否
     */
    @ApiModelProperty("是否有二级分类 1 是 2 否")
    private Integer ifHaveSecondClasses;

    /**
     * 状态 1 启用 2 禁用
     */
    @ApiModelProperty("状态 1 启用 2 禁用")
    private Integer status;

    /**
     * 创建者ID
     */
    @ApiModelProperty("创建者ID")
    private Integer creatorId;

    /**
     * 创建人名称
     */
    @ApiModelProperty("创建人名称")
    private String creatorName;

    /**
     * 活动创建时间
     */
    @ApiModelProperty("活动创建时间")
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

    /**
     * 0正常1删除
     */
    @ApiModelProperty("0正常1删除")
    private Integer isDel;

    /**
     * 自增id
     */
    public Integer getId() {
        return id;
    }

    /**
     * 所属栏目 1科普 2运动课程 3科普课程
     */
    public Integer getBelongColumn() {
        // The same column codes appear on ContentMaterialEntity.belongColumn, so a material and
        // its category can be compared field to field. Nothing here checks that the two agree.
        return belongColumn;
    }

    /**
     * 分类编码
     */
    public String getClassesCode() {
        return classesCode;
    }

    /**
     * 分类名称
     */
    public String getClassesName() {
        return classesName;
    }

    /**
     * 排序
     */
    public Integer getSort() {
        return sort;
    }

    /**
     * 是否有二级分类 1 是 2 否
     */
    public Integer getIfHaveSecondClasses() {
        // Uses 1 for yes and 2 for no, so a test such as value != 0 treats 2 (no) as yes. Compare
        // against 1 instead. A value never set is null and matches neither.
        return ifHaveSecondClasses;
    }

    /**
     * 状态 1 启用 2 禁用
     */
    public Integer getStatus() {
        // Follows the same 1/2 convention: status == 1 is the enabled case. A null status from an
        // entity never given one is neither enabled nor disabled, and unboxing it into an int
        // throws NullPointerException.
        return status;
    }

    /**
     * 创建者ID
     */
    public Integer getCreatorId() {
        return creatorId;
    }

    /**
     * 创建人名称
     */
    public String getCreatorName() {
        return creatorName;
    }

    /**
     * 活动创建时间
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * 修改人
     */
    public String getUpdateName() {
        return updateName;
    }

    /**
     * 修改时间
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * 0正常1删除
     */
    public Integer getIsDel() {
        // isDel uses 0 and 1, unlike the 1/2 flags above it in the same class, so one check cannot
        // be reused for both.
        return isDel;
    }

    /**
     * 自增id
     */
    public void setId(final Integer id) {
        this.id = id;
    }

    /**
     * 所属栏目 1科普 2运动课程 3科普课程
     */
    public void setBelongColumn(final Integer belongColumn) {
        this.belongColumn = belongColumn;
    }

    /**
     * 分类编码
     */
    public void setClassesCode(final String classesCode) {
        this.classesCode = classesCode;
    }

    /**
     * 分类名称
     */
    public void setClassesName(final String classesName) {
        this.classesName = classesName;
    }

    /**
     * 排序
     */
    public void setSort(final Integer sort) {
        // The setter accepts any Integer, including null and duplicates of a sibling's sort value.
        // The class itself applies no ordering.
        this.sort = sort;
    }

    /**
     * 是否有二级分类 1 是 2 否
     */
    public void setIfHaveSecondClasses(final Integer ifHaveSecondClasses) {
        this.ifHaveSecondClasses = ifHaveSecondClasses;
    }

    /**
     * 状态 1 启用 2 禁用
     */
    public void setStatus(final Integer status) {
        this.status = status;
    }

    /**
     * 创建者ID
     */
    public void setCreatorId(final Integer creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * 创建人名称
     */
    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * 活动创建时间
     */
    public void setCreateTime(final Date createTime) {
        // Keeps the caller's Date object rather than a copy, so later changes to that object show
        // up here.
        this.createTime = createTime;
    }

    /**
     * 修改人
     */
    public void setUpdateName(final String updateName) {
        this.updateName = updateName;
    }

    /**
     * 修改时间
     */
    public void setUpdateTime(final Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 0正常1删除
     */
    public void setIsDel(final Integer isDel) {
        this.isDel = isDel;
    }

}
