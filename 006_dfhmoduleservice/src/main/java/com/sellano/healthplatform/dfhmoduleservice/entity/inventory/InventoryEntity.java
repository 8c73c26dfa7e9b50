/*
 * Maps one row of the inventory table to a MyBatis-Plus entity. Each row holds a goods id, the
 * current stock count, upper and lower stock limits, the owning organization id and a type code.
 * Lombok generates the accessors, and its chained setters return this, so several fields can be
 * set in one expression.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.inventory;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 库存表
 */
@Data
@TableName("inventory")
@Accessors(chain = true)
public class InventoryEntity extends BaseEntity {

    /**
     * Version id for Java serialization; because it is static, MyBatis-Plus maps no column for it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 商品id
     */
    @TableField("goods_id")
    private String goodsId;

    /**
     * 当前库存数量
     */
    @TableField("inventory_num")
    private Integer inventoryNum;

    /**
     * 库存上限
     */
    @TableField("inventory_max")
    private Integer inventoryMax;

    /**
     * 库存下限
     */
    @TableField("inventory_min")
    private Integer inventoryMin;

    /**
     * 所属组织机构 id
     */
    @TableField("organization_id")
    private String organizationId;

    /**
     * 库存类型
     */
    @TableField("type")
    private Integer type;
}
