/*
 * Carries one family-account benefit record, with Bean Validation constraints split into two
 * groups. Validated under AddGroup, every field except id must be non-null; under EditGroup, id is
 * required as well. Lombok's @Data generates getters, setters, equals, hashCode and toString from
 * the fields, and the class implements Serializable. Scope, type, unlimited and deletion flags are
 * all held as Long values; the field comment gives isDel as 0 for normal and 1 for deleted.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 家庭账户权益表
 */
@Data
public class FamilyBenefitsDTO implements Serializable {
    /**
     * Only EditGroup checks id, so an add request may leave it null, while an edit request without
     * it fails validation with this message.
     */
    @NotNull(message = "id不能为空", groups = {EditGroup.class})
    private Long id;

    /**
     * 家庭id
     */
    @NotNull(message = "家庭ID不能为空", groups = {AddGroup.class,EditGroup.class})
    private Long familyId;

    /**
     * 使用范围（家庭/个人）
     */
    @NotNull(message = "使用范围（家庭/个人）不能为空", groups = {AddGroup.class,EditGroup.class})
    private Long useScope;

    /**
     * 客户ID
     */
    @NotNull(message = "客户ID不能为空",  groups = {AddGroup.class,EditGroup.class})
    private Long customerId;

    /**
     * 权益id
     */
    @NotNull(message = "权益ID不能为空", groups = {AddGroup.class,EditGroup.class})
    private Long benefitsId;

    /**
     * 权益类型
【服务、产品】
     */
    @NotNull(message = "权益类型 【服务、产品】不能为空", groups = {AddGroup.class,EditGroup.class})
    private Long benefitsType;

    /**
     * 服务次数
     */
    @NotNull(message = "服务次数不能为空", groups = {AddGroup.class,EditGroup.class})
    private Long serviceNum;

    /**
     * 是否不限次数
     */
    @NotNull(message = "是否不限次数不能为空", groups = {AddGroup.class,EditGroup.class})
    private Long ifUnLimitNum;

    /**
     * 商品数量
     */
    @NotNull(message = "商品数量不能为空", groups = {AddGroup.class,EditGroup.class})
    private Long goodsNum;

    /**
     * 0正常1删除
     */
    @NotNull(message = "0正常1删除不能为空", groups = {AddGroup.class,EditGroup.class})
    private Long isDel;

    /**
     * 创建者ID
     */
    @NotNull(message = "创建者ID不能为空", groups = {AddGroup.class,EditGroup.class})
    private Long creatorId;

    /**
     * 修改人
     */
    @NotNull(message = "修改人不能为空", groups = {AddGroup.class,EditGroup.class})
    private Long updateId;
}
