/*
 * Organization node in a tree that extends BaseEntity with a name, a code, parent links, a shop
 * flag, notes and a node value. Lombok generates the accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.sysorganization;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class SysOrganizationDTO extends BaseEntity {

    @ApiModelProperty("组织名称")
    private String name;

    @ApiModelProperty("组织编码")
    private String orgCode;

    @ApiModelProperty("上级id")
    private String parentId;

    /**
     * Comma-separated IDs of every ancestor, as in 1001,2001. This is kept alongside the direct
     * parentId.
     */
    @ApiModelProperty("父级所有节点id 1001,2001")
    private String parentIds;

    /**
     * 1 marks the organization as a shop and 2 marks it as not a shop.
     */
    @ApiModelProperty("是否为门店 1是 2否")
    private Integer ifShop;

    @ApiModelProperty("备注")
    private String notes;

    @ApiModelProperty("节点")
    private Integer node;

}
