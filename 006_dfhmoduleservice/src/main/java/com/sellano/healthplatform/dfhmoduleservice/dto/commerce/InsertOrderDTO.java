/*
 * Lombok-generated accessors carry an order-opening request: the organization and customer, a
 * remark and time, and a nested list of package lines, each holding a package id and a quantity.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 开单参数
 */
@Data
public class InsertOrderDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 机构id
     */
    private Long organizationId;

    /**
     * 顾客id
     */
    private Long customerId;

    /**
     * 订单备注
     */
    private String remark;

    /**
     * 开单时间
     */
    private Date date;

    /**
     * 套餐列表
     */
    private List<InsertOrderPackageDTO> insertOrderPackageDTOList;
}
