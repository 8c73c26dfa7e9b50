/*
 * Carries one organization node for the API, with its parent references, shop ids when the node is
 * a shop, and nested children in childList, so a whole organization tree can travel as one object.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.sysorganization;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

/**
 * Lombok generates accessors, equals, hashCode and toString from these fields, and because
 * childList nests further nodes, those methods walk the whole subtree.
 */
@Data
public class SysOrganizationVO extends BaseEntity {
    /**
     * Name and code describe this node itself; the parent is given separately by parentId and
     * parentName.
     */
    @ApiModelProperty(value = "部门名称")
    private String name;

    @ApiModelProperty(value = "部门编码")
    private String orgCode;

    /** 上级id */
    @ApiModelProperty(value = "上级id")
    private String parentId;

    /** 父级所有节点id 1001,2001 */
    @ApiModelProperty(value = "父级所有节点id 1001,2001")
    private String parentIds;

    /** 是否为门店 1是 2否 */
    @ApiModelProperty(value = "是否为门店 1是 2否")
    private Integer ifShop;

    /** 备注 */
    @ApiModelProperty(value = "备注")
    private String notes;

    /** 上级组织名称 */
    @ApiModelProperty(value = "上级组织名称")
    private String parentName;

    /** 组织为门店时对应的门店id */
    @ApiModelProperty(value = "门店id")
    private Long shopId;

    /** 组织为门店时对应的门店viewId */
    @ApiModelProperty(value = "门店viewId")
    private String shopViewId;

    /** 子集 */
    @ApiModelProperty(value = "子集")
    private List<SysOrganizationVO> childList;
}
