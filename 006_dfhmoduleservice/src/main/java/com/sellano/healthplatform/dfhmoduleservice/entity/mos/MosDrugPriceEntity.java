package com.sellano.healthplatform.dfhmoduleservice.entity.mos;

import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Maps to table mos_drug_price: the sale price of a drug item (one row per drug).
 */
@TableName("mos_drug_price")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class MosDrugPriceEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * 药品ID
     */
    private Long drugId;

    /**
     * 药房ID
     */
    private String storeId;

    /**
     * 售价
     */
    private BigDecimal price;

    /**
     * 价格生效开始时间
     */
    private Date enableStartTime;

    /**
     * 价格生效结束时间
     */
    private Date enableEndTime;
}
