/*
 * Represents one row of the staff_shop table, pairing a staff_id with a shop_id; MyBatis-Plus
 * binds each field to its named column, and Lombok generates setters that can be chained.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
@TableName("staff_shop")
public class StaffShop extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableField(value = "staff_id")
    private Integer staffId;

    @TableField(value = "shop_id")
    private Integer shopId;


}
