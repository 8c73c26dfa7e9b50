/*
 * Holds one row of the content table, which pairs a ContentMaterialEntity, through
 * contentMaterialId, with a publish status, audit fields and a deletion flag. The material's own
 * data stays in content_material; this row adds only its status and bookkeeping. Accessors pass
 * values straight through. Changing the publish state on the object therefore means calling
 * setStatus, and the change reaches the table only when the entity is saved.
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
 * The explicit table name and IdType.AUTO make the database generate id on insert. MyBatis-Plus
 * writes it back to the object.
 */
@TableName("content")
@ApiModel(value = "ContentEntity对象", description = "内容")
public class ContentEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 内容素材ID
     */
    @ApiModelProperty("内容素材ID")
    private Integer contentMaterialId;

    /**
     * 状态 1 未发布 2 已发布
     */
    @ApiModelProperty("状态 1 未发布 2 已发布")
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

    /**
     * 0正常1删除
     */
    @ApiModelProperty("0正常1删除")
    private Integer isDel;

    /**
     * ID
     */
    public Integer getId() {
        return id;
    }

    /**
     * 内容素材ID
     */
    public Integer getContentMaterialId() {
        // Typed Integer like ContentMaterialEntity.id, so it can be compared with the material key
        // directly, without conversion.
        return contentMaterialId;
    }

    /**
     * 状态 1 未发布 2 已发布
     */
    public Integer getStatus() {
        // 1 is unpublished and 2 is published. A freshly constructed entity has null here, which
        // matches neither, so code creating rows needs to set it explicitly.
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
     * 创建时间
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
        return isDel;
    }

    /**
     * ID
     */
    public void setId(final Integer id) {
        this.id = id;
    }

    /**
     * 内容素材ID
     */
    public void setContentMaterialId(final Integer contentMaterialId) {
        this.contentMaterialId = contentMaterialId;
    }

    /**
     * 状态 1 未发布 2 已发布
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
     * 创建时间
     */
    public void setCreateTime(final Date createTime) {
        // Stores the given Date reference, not a copy, so later changes to that object are visible
        // here.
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
        // Uses 0/1, while status in this class uses 1/2.
        this.isDel = isDel;
    }

}
