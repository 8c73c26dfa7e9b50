/*
 * Lombok @Data holder grouping a single dose, a conversion rate, a day count and two packaging
 * sizes.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class DrugNumCountDto {

    /**
     * 单次剂量
     */
    private BigDecimal singleDoes;

    /**
     * 单位换算倍率
     */
    private BigDecimal converRate;

    /**
     * 天数
     */
    private Integer days;

    private BigDecimal measureNum; // 包装规格

    /**
     * Boxed Integer, so it can be null when unset.
     */
    private Integer minBillPackingNum; //  最小折算包装

}
