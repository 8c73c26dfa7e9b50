/*
 * Maps family_benefits: a benefit held by a family, optionally tied to one customer, with a use
 * scope, a benefit id and type, service and goods counts, an unlimited flag and the id of whoever
 * last updated it. The counts are Long objects, so a missing value reads back as null rather than
 * zero, and code doing arithmetic on them must check for null first.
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
 * 家庭权益
 */
@TableName("family_benefits")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class FamilyBenefits extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key, assigned on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 家庭id
     */
    private Long familyId;

    /**
     * 使用范围
     */
    private Long useScope;

    /**
     * 客户id
     */
    private Long customerId;

    /**
     * 权益id
     */
    private Long benefitsId;

    /**
     * 权益类型
     */
    private Long benefitsType;

    /**
     * 服务次数
     */
    private Long serviceNum;

    /**
     * 是否不限次数
     */
    private Long ifUnLimitNum;

    /**
     * 商品数量
     */
    private Long goodsNum;

    /**
     * 修改人id
     */
    private Long updateId;
}
