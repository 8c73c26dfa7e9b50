/*
 * Maps one package bought within an order: the order and package ids, the name, count, expiry date
 * and price copied at purchase, and a text snapshot of the package. orderBenefitsEntityList is not
 * a column. Saving this entity writes none of the child OrderBenefitsEntity rows, which point back
 * here through orderPackageId and must be inserted and loaded separately. The audit columns are
 * filled automatically, and is_del turns deletes into flag updates.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.commerce;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 订单套餐
 */
@Data
@Accessors(chain = true)
@TableName("order_package")
public class OrderPackageEntity implements Serializable {

    /**
     * Fixed at 1 so serialized copies, including any attached benefit list, deserialize across
     * compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 订单id
     */
    private Long orderId;

    /**
     * 套餐id
     */
    private Long packageId;

    /**
     * 套餐名称
     */
    private String packageName;

    /**
     * 套餐数量
     */
    private Integer packageNum;

    /**
     * 过期时间
     */
    private Date expiredDate;

    /**
     * 套餐价格
     */
    private BigDecimal price;

    /**
     * 套餐快照
     */
    private String packageSnapshot;

    /**
     * 订单权益列表
     */
    @TableField(exist = false)
    private List<OrderBenefitsEntity> orderBenefitsEntityList;

    /**
     * 创建人id
     */
    @TableField(value = "creator_id", fill = FieldFill.INSERT)
    private Long creatorId;

    /**
     * 更新人
     */
    @TableField(value = "update_name", fill = FieldFill.INSERT_UPDATE)
    private String updateName;

    /**
     * 创建时间
     */
    @TableField(value = "create_time", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * 更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    /**
     * 是否删除 0 正常 1 删除
     */
    @TableField("is_del")
    @TableLogic(value = "0", delval = "1")
    private Integer isDel;
}
