/*
 * Holds one row of content_classes_sublist, a second-level category under a ContentClassesEntity.
 * The parent link contentClassesId is typed String, while ContentClassesEntity.id is an Integer.
 * Matching a child to its parent therefore needs a conversion: parent id 7 must be compared as the
 * string "7". Apart from that it follows the same pattern as the other content entities, with
 * pass-through accessors, audit fields and a 0/1 deletion flag.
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
 * Mapped by explicit table name. IdType.AUTO hands key creation to the database, and MyBatis-Plus
 * sets the generated value on id after an insert.
 */
@TableName("content_classes_sublist")
@ApiModel(value = "ContentClassesSublistEntity对象", description = "内容分类 - 二级分类")
public class ContentClassesSublistEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 内容分类ID
     */
    @ApiModelProperty("内容分类ID")
    private String contentClassesId;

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
     * 0正常 1删除
     */
    @ApiModelProperty("0正常 1删除")
    private Integer isDel;

    /**
     * ID
     */
    public Integer getId() {
        return id;
    }

    /**
     * 内容分类ID
     */
    public String getContentClassesId() {
        // Returned as a String. Integer.valueOf on it throws NumberFormatException when it is not
        // numeric. In a string comparison, "07" does not equal "7" even though both parse to 7.
        return contentClassesId;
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
     * 0正常 1删除
     */
    public Integer getIsDel() {
        return isDel;
    }

    /**
     * ID
     */
    public void setId(final Integer id) {
        this.id = id;
    }

    /**
     * 内容分类ID
     */
    public void setContentClassesId(final String contentClassesId) {
        // Stores whatever string is passed, with no check that it parses or names an existing
        // parent category.
        this.contentClassesId = contentClassesId;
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
        this.sort = sort;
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
        // Keeps the reference to the caller's Date, so mutating that Date later alters this field
        // too.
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
     * 0正常 1删除
     */
    public void setIsDel(final Integer isDel) {
        // Takes 0 or 1 by the documented convention, but any Integer or null is accepted
        // unchanged.
        this.isDel = isDel;
    }

}
