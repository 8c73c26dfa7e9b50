/*
 * Maps mos_drug_frequency rows, pairing a frequency code and description with a decimal rate,
 * keyed by the id column, with Lombok chained setters.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.mos;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

/**
 * 药品频次要求
 * 
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@TableName("mos_drug_frequency")
public class MosDrugFrequencyEntity extends BaseEntity {

	/**
	 * Changing this version stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId("id")
	private Long id;

	/**
	 * 频率描述
	 */
	private String frequencyDesc;

	/**
	 * 频率代码
	 */
	private String frequencyCode;

	/**
	 * 频率系数
	 */
	private BigDecimal frequencyRate;

}
