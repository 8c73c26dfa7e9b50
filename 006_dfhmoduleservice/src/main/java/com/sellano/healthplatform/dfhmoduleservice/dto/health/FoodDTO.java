/*
 * Carries a food item's fields for create and edit requests. The item has a type code, its name
 * with pinyin and initials, an image, calories per 100g, a recommend flag, a unit and a tag.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;
import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString, so a new field needs no
 * extra code to bind or compare.
 */
@Data
public class FoodDTO {
    /**
     * Required only in EditGroup, so an add request may leave the id null. Every other field is
     * required in both AddGroup and EditGroup. These group-bound constraints are checked only when
     * the caller validates with that group, not under the Default group.
     */
    @NotNull(message = "不能为空", groups = {EditGroup.class})
    private Long id;

    /**
     * 类型： 1 菜品 2 食材  3预包装食品 4 膳食补充剂
     */
    @NotNull(message = "食物类型 1 菜品 2 食材  3预包装食品 4 膳食补充剂不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer type;

    /**
     * 食品名称
     */
    @NotBlank(message = "食品名称不能为空", groups = {AddGroup.class, EditGroup.class})
    private String foodName;

    /**
     * 食品名称拼音
     */
    @NotBlank(message = "食品拼音不能为空", groups = {AddGroup.class, EditGroup.class})
    private String foodPinyin;

    /**
     * 食品名称汉语拼音首字母
     */
    @NotBlank(message = "食品名称汉语拼音首字母不能为空", groups = {AddGroup.class, EditGroup.class})
    private String foodInitial;

    /**
     * 食品图片
     */
    @NotBlank(message = "食品图片不能为空", groups = {AddGroup.class, EditGroup.class})
    private String foodImg;

    /**
     * 热量/(大卡)/100g
     */
    @NotNull(message = "热量/(大卡)/100g 不能为空", groups = {AddGroup.class, EditGroup.class})
    private Long heat;

    /**
     * 是否推荐字段  有值就是推荐
     */
    @NotNull(message = "是否推荐字段  有值就是推荐不能为空", groups = {AddGroup.class, EditGroup.class})
    private Long isCommon;

    /**
     * 度量衡
     */
    @NotBlank(message = "度量衡不能为空", groups = {AddGroup.class, EditGroup.class})
    private String unitWeight;

    /**
     * 标签
     */
    @NotBlank(message = "标签不能为空", groups = {AddGroup.class, EditGroup.class})
    private String tag;
}
