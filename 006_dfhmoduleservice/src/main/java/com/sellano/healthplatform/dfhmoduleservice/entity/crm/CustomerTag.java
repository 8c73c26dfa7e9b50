/*
 * Maps customer_tag: each row puts one name/value tag on a customer, with the tag's config detail
 * id and category code stored beside it. A customer can therefore hold many tag rows, which can be
 * grouped by category code. Setters can be chained, and equality ignores the inherited fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.crm;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户标签
 */
@TableName("customer_tag")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class CustomerTag extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key, assigned on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 客户id
     */
    private Long customerId;

    /**
     * 标签名称
     */
    private String tagName;

    /**
     * 标签值
     */
    private String tagValue;

    /**
     * 标签配置明细id
     */
    private Long tagConfigDetailId;

    /**
     * 标签分类编码
     */
    private String tagCategoryCode;
}
