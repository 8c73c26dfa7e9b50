/*
 * Holds one row of the ecp_number table of outbound-calling capability numbers, mapped by
 * MyBatis-Plus and described to Swagger. Fields are plain properties with getters and setters and
 * no checks, so callers set the enabled status, the delete flag and the audit fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.call;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 外呼能力号表
 * </p>
 *
 */
@TableName("ecp_number")
@ApiModel(value = "EcpNumberEntity对象", description = "外呼能力号表")
public class EcpNumberEntity implements Serializable {

    /**
     * Fixed at 1, so the serialization UID stays the same across field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Filled by the database's auto-increment on insert, so leave it null for new rows.
     */
    @ApiModelProperty("能力号表id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("能力号码")
    private String number;

    /**
     * Per the annotation, "ALL" marks a number usable for every business, and no other codes are
     * listed yet.
     */
    @ApiModelProperty("适用业务 ALL所有  其他业务编码待定")
    private String businessCode;

    /**
     * An Integer where 1 means enabled and 2 disabled, so 0 or null matches neither state.
     */
    @ApiModelProperty("是否启用 1启用 2不启用")
    private Integer status;

    @ApiModelProperty("创建者ID")
    private Integer creatorId;

    @ApiModelProperty("创建时间")
    private Date createTime;

    /**
     * The modifier is kept as a name string, while the creator is kept as an Integer id.
     */
    @ApiModelProperty("修改人")
    private String updateName;

    @ApiModelProperty("修改时间")
    private Date updateTime;

    /**
     * 1 marks the row as deleted while it stays in the table; 0 means normal.
     */
    @ApiModelProperty("删除标志 0正常 1删除")
    private Integer isDel;

    public Long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getCreatorId() {
        return creatorId;
    }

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

    public void setId(final Long id) {
        this.id = id;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public void setBusinessCode(final String businessCode) {
        this.businessCode = businessCode;
    }

    /**
     * Stores any Integer, so values other than 1 or 2 are not rejected here.
     */
    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setCreatorId(final Integer creatorId) {
        this.creatorId = creatorId;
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
}
