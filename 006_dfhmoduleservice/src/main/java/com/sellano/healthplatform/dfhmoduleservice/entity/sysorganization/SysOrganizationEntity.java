/*
 * Maps a row of sys_organization, a node in an organization tree stored two ways: parentId names
 * the direct parent by viewId, while parentIds holds the whole chain from the top down to this
 * node. By the field comments, a shop two levels below a top organization with viewIds a, b and c
 * has parentIds a,b,c and node 3, so the chain length equals the level.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.sysorganization;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 组织信息表
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("sys_organization")
public class SysOrganizationEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 组织名称
     */
    @TableField("name")
    private String name;

    /**
     * 组织编码
     */
    @TableField("org_code")
    private String orgCode;

    /**
     * 上级组织的viewId
     */
    @TableField("parent_id")
    private String parentId;

    /**
     * 自顶级起所有节点的viewId，逗号分隔，以本组织结尾
     */
    @TableField("parent_ids")
    private String parentIds;

    /**
     * 节点层级，顶级为1
     */
    @TableField("node")
    private Integer node;

    /**
     * 是否为门店 1是 2否
     */
    @TableField("if_shop")
    private Integer ifShop;

    /**
     * 备注
     */
    @TableField("notes")
    private String notes;

    /**
     * 状态 1启用 3已删除
     */
    @TableField("status")
    private Integer status;
}
