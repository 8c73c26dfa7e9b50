/*
 * Holds one payment-receipt row of the "receip" table as mapped by MyBatis-Plus, with Lombok
 * generating accessors, equals, hashCode and toString, and chained setters that return this.
 * MyBatis-Plus's field-fill mechanism sets creatorId and createTime on insert, and updateName and
 * updateTime on insert and update. isDel is a logical-delete flag: MyBatis-Plus's generated delete
 * sets it to 1, and its generated queries only match rows where it is 0. The fields marked exist =
 * false carry data that callers attach and are never written to the table.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.commerce;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 收款记录表
 */
@Data
@Accessors(chain = true)
@TableName("receip")
public class ReceipEntity implements Serializable {

    /**
     * id(唯一)
     */
    @TableId
    private Long id;

    /**
     * 订单id
     */
    private Long orderId;

    /**
     * 订单编号
     */
    private String orderNo;

    /**
     * 收款单号
     */
    private String receipNo;

    /**
     * 所属组织id
     */
    private Long organizationId;

    /**
     * 流水单号
     */
    private String flowSheetNo;

    /**
     * 实收金额
     */
    private BigDecimal receipPrice;

    /**
     * 收款方式
     */
    private Integer paymentType;

    /**
     * 收款渠道
     */
    private Integer paymentChannel;

    /**
     * 是否第三方交易
     */
    private Integer tripartite;

    /**
     * 收款人名称
     */
    private String payeeName;

    /**
     * 收款时间
     */
    private Date payTime;

    /**
     * 记录创建人名字
     */
    private String creatorName;

    /**
     * 插入订单id
     */
    private Long insertOrderId;

    /**
     * 顾客id
     */
    private Long customerId;

    /**
     * 创建人
     */
    @TableField(value = "creator_id", fill = FieldFill.INSERT)
    private Long creatorId;

    /**
     * 更新人名字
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
     * 是否已删除 0：未删除 1：已删除
     */
    @TableField("is_del")
    @TableLogic(value = "0", delval = "1")
    private Integer isDel;

    /**
     * 支付状态
     */
    private Integer payStatus;

    /**
     * 服务类型
     */
    private Integer serviceType;

    /**
     * 退款费用
     */
    private BigDecimal refundPrice;

    /**
     * 退款id
     */
    private Long refundId;

    /**
     * 业务id
     */
    private Long sourceId;

    /**
     * Fixes the Java serialization version at 1, so deserialization compares against that value
     * instead of one computed from the class structure; exist = false keeps it out of generated
     * column lists.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    /**
     * 非数据库字段
     */
    @TableField(exist = false)
    private String AuthCode;
    /**
     * Not a column, so MyBatis-Plus's generated selects leave it null until code attaches the
     * customer, for example by looking it up through customerId.
     */
    @TableField(exist = false)
    private Customer customer;
    /**
     * Also not a column, so it stays null after a generated select unless code sets the shop.
     */
    @TableField(exist = false)
    private ShopVO shop;
}
