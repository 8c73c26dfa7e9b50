/*
 * Serializable data carrier linking a benefit to a family and a customer, with its type (service
 * or goods), usage scope, quantity counts and deletion flag; Lombok @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.crm;

import lombok.Data;

import java.io.Serializable;

@Data
public class FamilyBenefitsVO implements Serializable {


    private static final long serialVersionUID = 1L;

    private Long id;

    private Long familyId;
    /**
     * 限制范围，1：区域，2：门店
     */
    private Long useScope;
    /**
     * 客户id
     */
    private Long customerId;

    private Long benefitsId;
    /**
     * 权益类型,1:服务2:商品
     */
    private Long benefitsType;

    private Long serviceNum;

    private Long ifUnLimitNum;

    private Long goodsNum;

    /**
     * 是否删除，1：已删除，0：正常使用
     */
    private Long isDel;

    private Long creatorId;

    private Long updateId;

}
