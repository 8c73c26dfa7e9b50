/*
 * Carries the input for inserting a customer package and has Bean Validation check it through
 * field-level @NotNull constraints plus two @AssertTrue methods that tie orderId and eventId to
 * comeType.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.validation.constraints.AssertTrue;
import javax.validation.constraints.NotNull;

/**
 * Every annotated field fails validation when null, so name, expiredDate and familyId are
 * required for either comeType. orderId is required for comeType 1 and eventId for comeType 2.
 */
@Data
public class CustomerPackageInsertDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "来源类型 1购买套餐 / 2活动")
    @NotNull(message = "来源类型不能为空")
    private Integer comeType;

    @ApiModelProperty(value = "套餐类型 1 订单套餐 2 活动套餐 3 会员套餐")
    @NotNull(message = "套餐类型不能为空")
    private Byte packageType;

    /**
     * No constraint here, so a null customerId passes validation for every comeType and
     * packageType.
     */
    @ApiModelProperty(value = "客户ID   会员套餐 此字段为空")
    private Integer customerId;

    @ApiModelProperty(value = "套餐表ID")
    @NotNull(message = "套餐表ID不能为空")
    private Integer packageId;

    @ApiModelProperty(value = "名称 套餐名称 或者 活动名称")
    @NotNull(message = "套餐表名称/活动名称不能为空")

    private String name;

    @ApiModelProperty(value = "套餐有效期")
    @NotNull(message = "套餐有效期不能为空")
    private LocalDateTime expiredDate;

    @ApiModelProperty(value = "订单ID")
    private Integer orderId;

    @ApiModelProperty(value = "活动ID")
    private Integer eventId;

    @ApiModelProperty(value = "家庭ID")
    @NotNull(message = "家庭ID不能为空")
    private Integer familyId;

    @AssertTrue(message = "订单ID不能为空")
    private boolean isOrderIdValid() {
        // Calling equals on Integer.valueOf(1) keeps a null comeType from throwing. A null
        // comeType, or comeType 2, passes whatever orderId holds; comeType 1 with orderId null
        // returns false and reports the order message.
        return !Integer.valueOf(1).equals(comeType) || orderId != null;
    }

    @AssertTrue(message = "活动ID不能为空")
    private boolean isEventIdValid() {
        // This mirrors the order check: for example, comeType 2 with eventId null fails, while
        // comeType 1 passes with no eventId.
        return !Integer.valueOf(2).equals(comeType) || eventId != null;
    }
}
