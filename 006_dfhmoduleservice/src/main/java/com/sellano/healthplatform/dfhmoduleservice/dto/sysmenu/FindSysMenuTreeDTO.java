/*
 * Serializable filter for fetching the system menu tree. It carries a single permission type, a
 * list of permission types, resource IDs and an end marker.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.sysmenu;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class FindSysMenuTreeDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Hidden from the API docs. It uses the same codes as permissionType: 0 all, 1 organization, 2
     * shop.
     */
    @ApiModelProperty(value = "权限类型  0全部 1组织 2门店",hidden = true)
    private List<Integer> permissionTypes;

    @ApiModelProperty(value = "资源id")
    private List<Long> idList;

    @ApiModelProperty(value = "权限类型  0全部 1组织 2门店")
    private Integer permissionType;

    @ApiModelProperty(value = "1运营端")
    private Integer end;

}
