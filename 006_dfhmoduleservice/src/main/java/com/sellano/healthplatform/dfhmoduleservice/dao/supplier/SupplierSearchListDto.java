/*
 * Holds the filters and paging for the supplier list: organization, name, status, page index and
 * page size.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.supplier;

import lombok.Data;

import java.io.Serializable;

/**
 * 供应商列表查询参数
 */
@Data
public class SupplierSearchListDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 机构id
     */
    private String organizationId;

    /**
     * 供应商名称
     */
    private String name;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 页码
     */
    private Integer pageIndex;

    /**
     * 每页条数
     */
    private Integer pageSize;
}
