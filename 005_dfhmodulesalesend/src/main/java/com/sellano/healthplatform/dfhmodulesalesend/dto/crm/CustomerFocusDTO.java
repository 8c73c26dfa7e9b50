/*
 * Carries a customer-focus record for Bean Validation: id is required only under EditGroup, so an
 * add request can omit it, and every other field is required under both AddGroup and EditGroup.
 * Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmodulesalesend.dto.crm;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class CustomerFocusDTO implements Serializable {

    @NotNull(message = "客户标签ID不能为空", groups = EditGroup.class)
    private Long id;

    @NotNull(message = "客户ID不能为空", groups = {AddGroup.class, EditGroup.class})
    private Long customerId;

    @NotNull(message = "销售ID不能为空", groups = {AddGroup.class, EditGroup.class})
    private Long saleId;

    @NotNull(message = "创建者ID不能为空", groups = {AddGroup.class, EditGroup.class})
    private Long creatorId;

    /**
     * Only null is rejected here. The check has no range, so any Long passes even though the
     * message names just 0 and 1.
     */
    @NotNull(message = "0:正常1:删除/注销不能为空", groups = {AddGroup.class, EditGroup.class})
    private Long isDel;

    @NotBlank(message = "修改人不能为空", groups = {AddGroup.class, EditGroup.class})
    private String updateName;
}
