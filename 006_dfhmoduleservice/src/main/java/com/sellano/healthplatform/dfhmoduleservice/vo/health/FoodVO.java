/*
 * Describes one food-library entry for API responses: a type code, the name with its pinyin and
 * initials, an image, calories per 100 g, a recommendation marker, a unit and a tag. It implements
 * Serializable, and Lombok's @Data generates its accessors, equals and hashCode.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 *  食物总库VO
 * </p>
 *
 */
@Data
@ApiModel("食物总库VO")
public class FoodVO implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Entry identifier and the only instance field without a Swagger description.
     */
    private Long id;

    /**
     * 食物类型 1 菜品 2 食材  3预包装食品 4 膳食补充剂
     */
    @ApiModelProperty("食物类型 1 菜品 2 食材  3预包装食品 4 膳食补充剂")
    private Integer type;

    /**
     * 食品名称
     */
    @ApiModelProperty("食品名称")
    private String foodName;

    /**
     * 食品拼音
     */
    @ApiModelProperty("食品拼音")
    private String foodPinyin;

    /**
     * 食品名称汉语拼音首字母
     */
    @ApiModelProperty("食品名称汉语拼音首字母")
    private String foodInitial;

    /**
     * 食品图片
     */
    @ApiModelProperty("食品图片")
    private String foodImg;

    /**
     * 热量/(大卡)/100g
     */
    @ApiModelProperty("热量/(大卡)/100g")
    private Long heat;

    /**
     * 是否推荐字段 有值就是推荐
     */
    @ApiModelProperty("是否推荐字段 有值就是推荐")
    private Long isCommon;

    /**
     * 度量衡
     */
    @ApiModelProperty("度量衡")
    private String unitWeight;

    /**
     * 标签
     */
    @ApiModelProperty("标签")
    private String tag;

}
