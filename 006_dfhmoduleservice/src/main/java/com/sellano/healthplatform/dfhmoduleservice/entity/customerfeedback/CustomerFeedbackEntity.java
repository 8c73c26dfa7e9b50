/*
 * Maps customer_feedback: a customer's free-text feedback with optional images. The images column
 * packs several addresses into one string, so readers split it on commas, and any address that
 * itself contains a comma would be cut in two.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.customerfeedback;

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
 * 客户意见反馈
 */
@TableName("customer_feedback")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class CustomerFeedbackEntity extends BaseEntity implements Serializable {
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
     * 反馈内容
     */
    private String content;

    /**
     * 图片地址，多个以逗号分隔
     */
    private String images;
}
