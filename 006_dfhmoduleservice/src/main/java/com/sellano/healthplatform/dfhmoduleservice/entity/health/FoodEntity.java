/*
 * Maps one row of the food table to a Java object through MyBatis-Plus, with Lombok generating
 * getters, equals, hashCode and toString. Each hand-written setter assigns its field and returns
 * this, so values can be chained in one expression such as new
 * FoodEntity().setType(2).setFoodName(name).
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.health;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok skips generating a setter when a method with the same name already exists, so the fluent
 * setters below replace the void ones; callSuper = true makes equality also compare the fields
 * inherited from BaseEntity.
 */
@Data
@TableName("food")
@EqualsAndHashCode(callSuper = true)
public class FoodEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	
	/**
	 * id
	 */
	@TableId(value = "id")
	private Long id;
	
	/**
	 * 1热门食材,2主食,3荤菜,4素菜,5水果,6汤粥,7糕点,8常用食材,9饮品,10零食,11调味品
	 */
	private Integer type;
	
	/**
	 * 名称
	 */
	private String foodName;
	
	/**
	 * 名称拼音
	 */
	private String foodPinyin;
	
	/**
	 * 拼音首字母
	 */
	private String foodInitial;
	
	/**
	 * 图标
	 */
	private String foodImg;
	
	/**
	 * 能量
	 */
	private Long heat;
	
	/**
	 * 是否是常用食材0否1是
	 */
	private Long isCommon;
	
	/**
	 * 单位重量
	 */
	private String unitWeight;
	
	/**
	 * 标签1高蛋白2高钙3低脂肪
	 */
	private String tag;
	

	/**
	 * 设置：id
	 */
	public FoodEntity setId(Long id) {
		this.id = id;
		return this;
	}

	/**
	 * 设置：1热门食材,2主食,3荤菜,4素菜,5水果,6汤粥,7糕点,8常用食材,9饮品,10零食,11调味品
	 */
	public FoodEntity setType(Integer type) {
		// The code is stored exactly as given; the setter does not check that it lies between 1
		// and 11.
		this.type = type;
		return this;
	}

	/**
	 * 设置：名称
	 */
	public FoodEntity setFoodName(String foodName) {
		this.foodName = foodName;
		return this;
	}

	/**
	 * 设置：名称拼音
	 */
	public FoodEntity setFoodPinyin(String foodPinyin) {
		this.foodPinyin = foodPinyin;
		return this;
	}

	/**
	 * 设置：拼音首字母
	 */
	public FoodEntity setFoodInitial(String foodInitial) {
		this.foodInitial = foodInitial;
		return this;
	}

	/**
	 * 设置：图标
	 */
	public FoodEntity setFoodImg(String foodImg) {
		this.foodImg = foodImg;
		return this;
	}

	/**
	 * 设置：能量
	 */
	public FoodEntity setHeat(Long heat) {
		this.heat = heat;
		return this;
	}

	/**
	 * 设置：是否是常用食材0否1是
	 */
	public FoodEntity setIsCommon(Long isCommon) {
		this.isCommon = isCommon;
		return this;
	}

	public FoodEntity setUnitWeight(String unitWeight) {
		this.unitWeight = unitWeight;
		return this;
	}

	/**
	 * 设置：标签1高蛋白2高钙3低脂肪
	 */
	public FoodEntity setTag(String tag) {
		this.tag = tag;
		return this;
	}
}
