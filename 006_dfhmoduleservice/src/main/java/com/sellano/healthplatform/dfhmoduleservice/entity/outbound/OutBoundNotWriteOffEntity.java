/*
 * Maps one row of the out_bound_not_write_off table through MyBatis-Plus, holding an outbound
 * number with its organization, reason code, supplier, event, receipt id, pending amount, status
 * and remark. Lombok generates the accessors, and the setters return this so they can be chained.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.outbound;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

@TableName("out_bound_not_write_off")
@Data
@Accessors(chain = true)
public class OutBoundNotWriteOffEntity extends BaseEntity {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 出库单号
     */
    @TableField("out_bound_number")
    private String outBoundNumber;

    /**
     * 单位id
     */
    @TableField("organization_id")
    private String organizationId;

    /**
     * 出库类型
     */
    @TableField("reason")
    private Integer reason;

    /**
     * 供应商id
     */
    @TableField("supplier_id")
    private String supplierId;

    /**
     * 事件id
     */
    @TableField("event_id")
    private String eventId;

    /**
     * 商品收据id
     */
    @TableField("receive_id")
    private Long receiveId;

    /**
     * 待核销款项
     */
    @TableField("money")
    private BigDecimal money;

    /**
     * 状态
     */
    @TableField("status")
    private Integer status;

    /**
     * 备注
     */
    @TableField("remark")
    private String remark;
}
