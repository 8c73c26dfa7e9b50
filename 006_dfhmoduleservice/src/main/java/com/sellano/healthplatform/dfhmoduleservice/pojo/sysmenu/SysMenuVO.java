/*
 * One node of a menu tree sent through the API, with Lombok-generated accessors. The tree is
 * recursive because children holds nodes of this same type. Serializing a root therefore writes
 * every level below it, and Lombok's equals and hashCode compare the whole subtree through
 * children.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.sysmenu;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 菜单树节点，children 为同类型的下级节点
 */
@Data
public class SysMenuVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("唯一id")
    private String viewId;

    @ApiModelProperty("菜单名称")
    private String menuName;

    @ApiModelProperty("上级菜单viewId，顶级为0")
    private String parentId;

    @ApiModelProperty("路由地址")
    private String path;

    @ApiModelProperty("权限类型  0全部 1组织 2门店")
    private Integer permissionType;

    @ApiModelProperty("所属端")
    private Integer end;

    @ApiModelProperty("是否隐藏")
    private Boolean hidden;

    @ApiModelProperty("下级菜单")
    private List<SysMenuVO> children;
}
