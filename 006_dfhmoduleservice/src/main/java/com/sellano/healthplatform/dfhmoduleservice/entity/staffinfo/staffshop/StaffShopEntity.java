/*
 * Maps one row of the staff_shop table, pairing a staff id with a shop id; Lombok generates the
 * accessors, setters return this so calls can be chained, and other columns come from BaseEntity.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 员工店铺(StaffShop)实体类
 *
 */

@Data
@Accessors(chain = true)
@TableName("staff_shop")
public class StaffShopEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableField("staff_id")
    private Long staffId;

    @TableField("shop_id")
    private Long shopId;
}
