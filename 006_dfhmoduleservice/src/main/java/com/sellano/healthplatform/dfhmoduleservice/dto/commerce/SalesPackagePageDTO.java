/*
 * Query criteria for listing packages on the sales side, filtered by name, type and shop and paged
 * by index and size; fields left unset stay null.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import lombok.Data;

import java.io.Serializable;

/**
 * 销售端套餐查询参数
 */
@Data
public class SalesPackagePageDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 套餐名称
     */
    private String packageName;

    /**
     * 套餐类型
     */
    private Integer packageType;

    /**
     * 门店id
     */
    private Long shopId;

    /**
     * 页码
     */
    private Integer pageIndex;

    /**
     * 每页条数
     */
    private Integer pageSize;
}
