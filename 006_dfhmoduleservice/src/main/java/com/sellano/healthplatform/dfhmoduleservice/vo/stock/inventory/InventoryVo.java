/*
 * Carries one goods item's stock count, upper and lower limits and unit; Lombok setters return
 * this so calls can be chained.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.stock.inventory;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class InventoryVo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@ApiModelProperty(value="商品ID")
	private String goodsId;
	
	@ApiModelProperty(value="商品名称")
	private String name;
	
	/**
	 * Primitive int, so an unset count reads as 0, unlike the nullable limits below.
	 */
	@ApiModelProperty(value="库存数量")
	private int inventoryNum;
	
	@ApiModelProperty(value="库存上限")
	private Integer inventoryMax;
	
	@ApiModelProperty(value="库存下限")
	private Integer inventoryMin;
	
	@ApiModelProperty(value="单位")
	private String sku;

}
