/*
 * Represents one row of health_norm_code, a three-level tag hierarchy in which each row carries
 * the code and name for the first, second and third levels plus a view id. The attached
 * HealthNormConfigEntity is not a column, so it stays null after a plain load unless code sets it.
 * It is also never written on insert or update. Setters return this for chaining.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.health;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 问诊标签表
 */
@Data
@TableName("health_norm_code")
@EqualsAndHashCode(callSuper = true)
public class HealthNormCodeEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 主键ID
	 */
	@TableId(value = "id")
	private Long id;
	
	/**
	 * 一级标签(主诉)编码
	 */
	private String firstNormCode;
	
	/**
	 * 一级标签(主诉)名称
	 */
	private String firstNormName;
	
	/**
	 * 二级标签编码
	 */
	private String secondNormCode;
	
	/**
	 * 二级标签名称
	 */
	private String secondNormName;
	
	/**
	 * 三级标签编码
	 */
	private String thirdNormCode;
	
	/**
	 * 三级标签名称
	 */
	private String thirdNormName;

	/**
	 * 视图id
	 */
	private String viewId;

	/**
	 * 标签参数配置表
	 */
	@TableField(exist = false)
	private HealthNormConfigEntity healthNormConfig;

	/**
	 * 设置：主键ID
	 */
	public HealthNormCodeEntity setId(Long id) {
		this.id = id;
		return this;
	}

	/**
	 * 设置：一级标签(主诉)编码
	 */
	public HealthNormCodeEntity setFirstNormCode(String firstNormCode) {
		// Each level's code is an independent string. Setting one level neither clears nor checks
		// the others, so whoever builds the row keeps the hierarchy consistent.
		this.firstNormCode = firstNormCode;
		return this;
	}

	/**
	 * 设置：一级标签(主诉)名称
	 */
	public HealthNormCodeEntity setFirstNormName(String firstNormName) {
		this.firstNormName = firstNormName;
		return this;
	}

	/**
	 * 设置：二级标签编码
	 */
	public HealthNormCodeEntity setSecondNormCode(String secondNormCode) {
		this.secondNormCode = secondNormCode;
		return this;
	}

	/**
	 * 设置：二级标签名称
	 */
	public HealthNormCodeEntity setSecondNormName(String secondNormName) {
		this.secondNormName = secondNormName;
		return this;
	}

	/**
	 * 设置：三级标签编码
	 */
	public HealthNormCodeEntity setThirdNormCode(String thirdNormCode) {
		this.thirdNormCode = thirdNormCode;
		return this;
	}

	/**
	 * 设置：三级标签名称
	 */
	public HealthNormCodeEntity setThirdNormName(String thirdNormName) {
		this.thirdNormName = thirdNormName;
		return this;
	}

	/**
	 * 设置：视图id
	 */
	public HealthNormCodeEntity setViewId(String viewId) {
		this.viewId = viewId;
		return this;
	}

	/**
	 * 设置：标签参数配置表
	 */
	public HealthNormCodeEntity setHealthNormConfig(HealthNormConfigEntity healthNormConfig) {
		// Only the reference is stored, so the config object is shared with the caller rather than
		// copied.
		this.healthNormConfig = healthNormConfig;
		return this;
	}
}
