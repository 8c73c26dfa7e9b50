/*
 * Maps member_level: each level has a name, a consumption threshold, a sort rank, an enabled flag
 * and a granted package id. consumption is text, so comparing it with a customer's numeric
 * consumeValue needs parsing first. Compared as strings, "900" would order after "1000".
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
 * 会员等级
 */
@TableName("member_level")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class MemberLevel extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key, assigned on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 等级名称
     */
    private String memberName;

    /**
     * 达到该等级所需的消费值
     */
    private String consumption;

    /**
     * 等级排序，越大等级越高
     */
    private Long sort;

    /**
     * 是否启用：0停用 1启用
     */
    private Integer enable;

    /**
     * 等级赠送的权益套餐id
     */
    private Long packageId;
}
