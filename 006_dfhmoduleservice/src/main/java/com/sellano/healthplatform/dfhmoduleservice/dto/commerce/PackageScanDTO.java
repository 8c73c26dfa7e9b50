/*
 * Holds the filter criteria for querying packages: a name, a front category id, a package type,
 * display and listing flags, and an id. Per the field annotations, leaving the type or a flag null
 * means that field does not narrow the results. Lombok @Data generates the accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 套餐扫描条件
 */
@Data
@ApiModel("套餐查询条件")
public class PackageScanDTO implements Serializable {
    /**
     * An explicit version id keeps Java serialization of this class stable across recompiles.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 名称
     */
    @ApiModelProperty("名称")
    private String name;
    /**
     * 前台类目
     */
    @ApiModelProperty("前台类目id")
    private Long frontType;
    /**
     * 套餐类型 【1产品套餐，2服务套餐，3组合套餐，4会员套餐，5活动套餐】
     */
    @ApiModelProperty("不传全部 类型 1产品套餐、2服务套餐、3组合套餐、4会员套餐、5活动套餐")
    private Integer packageType;

    /**
     * 是否展示  【0否，1是】
     */
    @ApiModelProperty("前台展示 不传全部 1展示 0不展示")
    private Integer frontShow;
    /**
     * 是否上架【1是，0否】
     */
    @ApiModelProperty("是否上架 不传全部 1是 0否")
    private Integer putaway;

    @ApiModelProperty("id")
    private Long id;

}
