/*
 * Maps one row of mos_drug_usage: a way of taking a drug, with a description, a code and a remark.
 * Drugs link to it through mos_drug_item_usage_rel by usageId.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.mos;

import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Maps to table mos_drug_usage: the ways a drug is taken.
 */
@TableName("mos_drug_usage")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class MosDrugUsageEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * 用法描述
     */
    private String usageDesc;

    /**
     * 用法编码
     */
    private String usageCode;

    /**
     * 备注
     */
    private String remark;
}
