/*
 * Maps one benefit line in a package template. benefitsId names either a health service or a goods
 * row, depending on benefitsType, so the id alone does not say which table to look in. serviceNum
 * gives the quantity, and ifUnLimitNum marks lines whose quantity is not a limit. snapShot is not
 * stored in this table and is set only on loaded objects. The audit and logical-delete columns
 * follow the same fill and is_del rules as the other commerce entities.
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
import java.util.Date;

/**
 * 套餐详情
 */
@Data
@Accessors(chain = true)
@TableName("package_detail")
public class PackageDetailEntity implements Serializable {

    /**
     * Chained setters let a detail line be built and handed to a batch insert in one expression.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 套餐id
     */
    private Long packageId;

    /**
     * 权益id（健康服务或商品id）
     */
    private Long benefitsId;

    /**
     * 权益类型（1健康项 2商品）
     */
    private Integer benefitsType;

    /**
     * 数量
     */
    private Integer serviceNum;

    /**
     * 是否不限量（0限量 1不限量）
     */
    private Integer ifUnLimitNum;

    /**
     * 权益快照
     */
    @TableField(exist = false)
    private String snapShot;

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
