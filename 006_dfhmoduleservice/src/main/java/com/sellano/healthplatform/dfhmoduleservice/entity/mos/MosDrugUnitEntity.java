package com.sellano.healthplatform.dfhmoduleservice.entity.mos;

import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Maps to table mos_drug_unit: the units a drug item is packed, billed and dosed in.
 */
@TableName("mos_drug_unit")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class MosDrugUnitEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * 单位编码
     */
    private String unitCode;

    /**
     * 单位名称
     */
    private String unitName;

    /**
     * 单位类型（库存/整包装/最小计费/剂量）
     */
    private Integer unitType;
}
