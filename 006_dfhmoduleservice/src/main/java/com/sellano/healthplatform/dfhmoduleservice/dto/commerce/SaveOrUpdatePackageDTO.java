/*
 * Holds every setting of a package in one serializable bean with Lombok-generated getters,
 * setters, equals, hashCode and toString, while the Swagger annotations publish the field
 * descriptions in the API docs.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * @Description 新增/修改套餐DTO
 */
@Data
@ApiModel
public class SaveOrUpdatePackageDTO implements Serializable {

    /**
     * A fixed serialization version, so serialized instances stay readable across builds as long
     * as the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    @ApiModelProperty(value = "名称")
    private String packageName;

    @ApiModelProperty(value = "标题")
    private String title;

    @ApiModelProperty(value = "类型 1产品套餐、2服务套餐、3组合套餐、4会员套餐、5活动套餐")
    private Integer packageType;

    @ApiModelProperty(value = "首图是否用于轮播 1是 0否")
    private Integer firstPictureCarousel;

    private List<String> packageImgList;

    @ApiModelProperty(value = "前台类目id")
    private Long frontType;

    @ApiModelProperty(value = "前台展示 1展示 0不展示")
    private Integer frontShow;

    /**
     * Read together with periodUnit, e.g. packagePeriod 3 with periodUnit 2 gives three months.
     */
    @ApiModelProperty(value = "套餐有效期")
    private Integer packagePeriod;

    @ApiModelProperty(value = "有效期单位 1天 2月 3年")
    private Integer periodUnit;

    @ApiModelProperty(value = "是否不过期  1是  0否")
    private Integer ifNotExpire;

    @ApiModelProperty(value = "店铺类型 【1全部、2部分门店不可用】")
    private Integer shopType;

    /**
     * Per its description, this list matters when shopType is 2 and names the shops that cannot
     * use the package.
     */
    @ApiModelProperty(value = "不可用门店idList")
    private List<Long> shopIdList;

    /**
     * BigDecimal keeps money amounts exact, avoiding the rounding drift of double.
     */
    @ApiModelProperty(value = "售价")
    private BigDecimal price;

    @ApiModelProperty(value = "成本价")
    private BigDecimal costPrice;

    @ApiModelProperty(value = "划线价")
    private BigDecimal crossedPrice;

    @ApiModelProperty(value = "物流支持 【1到店自提、2无需物流】")
    private Integer logisticsSupport;

    @ApiModelProperty(value = "套餐详情")
    private String packageDetail;

    @ApiModelProperty(value = "是否积分可兑换会员 1是 0否")
    private Integer pointConvertMember;

    @ApiModelProperty(value = "积分兑换值")
    private Long pointConvertNumber;

    @ApiModelProperty(value = "赠送成长值")
    private Long giftGrowthValue;

    @ApiModelProperty(value = "是否上架  1是 0否")
    private Integer putaway;

    private List<PackageContentDTO> packageContentDTOList;

}
