package com.sellano.healthplatform.dfhmoduleservice.entity.mos;

import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Maps to table mos_drug_item_usage_rel: links a drug item to its usage (one row per drug).
 */
@TableName("mos_drug_item_usage_rel")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class MosDrugItemUsageRelEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * 用法ID
     */
    private Long usageId;

    /**
     * 药品ID
     */
    private Long drugId;
}
