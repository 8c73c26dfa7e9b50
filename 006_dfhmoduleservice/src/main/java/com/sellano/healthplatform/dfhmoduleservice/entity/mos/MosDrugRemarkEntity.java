/*
 * Maps one row of mos_drug_remark: a dispensing note tied by mainId to a prescription detail
 * record, with its author, text and type.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.mos;

import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@TableName("mos_drug_remark")
@EqualsAndHashCode(callSuper = false)
public class MosDrugRemarkEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * 处方明细id
     */
    private Long mainId;

    /**
     * 调配人
     */
    private String remarkUser;

    /**
     * 调配备注说明
     */
    private String remarkContent;

    /**
     * 备注类型
     */
    private Integer remarkType;

    /**
     * remarkType and inherited fields are left out of this text.
     */
    @Override
    public String toString() {
        return "DrugRemark{mainId=" + mainId + ", remarkUser=" + remarkUser + ", remarkContent=" + remarkContent + "}";
    }

}
