/*
 * Maps analyze_config: one category's range from minVal to maxVal in a unit, plus the creator's
 * name. BigDecimal keeps decimals exact, but compare values with compareTo, because equals also
 * checks scale, so 1.0 and 1.00 are not equal.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.health;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import java.math.BigDecimal;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 分析配置（营养、运动等分析项的取值区间）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("analyze_config")
@Accessors(chain = true)
public class AnalyzeConfigEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id")
    private Long id;

    /**
     * 分类
     */
    private String category;

    /**
     * 最小值
     */
    private BigDecimal minVal;

    /**
     * 最大值
     */
    private BigDecimal maxVal;

    /**
     * 单位
     */
    private String unit;

    /**
     * 创建人姓名
     */
    private String creatorName;
}
