package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * CRM-客户-查询客户标签list参数DTO
 */
@Data
public class FindCustomerTagListDTO {
    /**
     * 客户id
     */
    @NotNull(message = "客户id不能为空")
    private Long customerId;

    /**
     * 映射表
     */
    @NotNull(message = "映射表不能为空")
    private String refTable;

    /**
     * 映射字段
     */
    @NotNull(message = "映射字段不能为空")
    private String refField;
}
