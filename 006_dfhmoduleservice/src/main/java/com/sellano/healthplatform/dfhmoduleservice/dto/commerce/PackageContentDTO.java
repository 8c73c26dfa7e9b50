/*
 * Describes one entry inside a package: the id of the linked service or product, which of the two
 * it is, and how many uses it grants, or whether uses are unlimited. Lombok @Data supplies
 * accessors and value equality.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 套餐内容
 */
@Data
@ApiModel(value = "套餐商品", description = "套餐商品")
public class PackageContentDTO implements Serializable {

    /**
     * Fixed version id, so serialized copies of this class still deserialize after it is
     * recompiled.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 关联产品ID或者 服务ID
     */
    @ApiModelProperty(value = "关联产品ID或者 服务ID")
    private Long benefitsId;

    /**
     * 类型 【1服务，2产品】
     */
    @ApiModelProperty(value = "类型 【1服务、2产品】")
    private Integer benefitsType;

    /**
     * 次数
     */
    @ApiModelProperty(value = "次数")
    private Integer serviceNum;
    /**
     * 是否不限次数  1是 0否
     */
    @ApiModelProperty(value = "是否不限次数  1是 0否")
    private Integer ifUnLimitNum;

}
