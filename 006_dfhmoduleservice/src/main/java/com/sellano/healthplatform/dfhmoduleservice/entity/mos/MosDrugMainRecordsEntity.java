package com.sellano.healthplatform.dfhmoduleservice.entity.mos;

import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Maps to table mos_drug_main_records: one row per step a prescription goes through (prescribed, approved, rejected, modified, voided).
 */
@TableName("mos_drug_main_records")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class MosDrugMainRecordsEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * 处方主表ID
     */
    private Long mainId;

    /**
     * 操作后的处方状态
     */
    private Integer status;

    /**
     * 状态说明
     */
    private String statusRemarks;

    /**
     * 操作人
     */
    private String operator;

    /**
     * 操作人ID
     */
    private Long operatorId;

    /**
     * 备注
     */
    private String remark;
}
