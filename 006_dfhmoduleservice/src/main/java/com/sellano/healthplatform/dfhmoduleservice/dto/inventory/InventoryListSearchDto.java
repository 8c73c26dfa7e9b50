/*
 * Paged inventory list criteria; organizationId and type are Strings rather than numeric ids, and
 * zeroFlag is an Integer switch rather than a boolean.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.inventory;

import lombok.Data;

import java.io.Serializable;

/**
 * 库存列表查询参数
 */
@Data
public class InventoryListSearchDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 机构id
     */
    private String organizationId;

    /**
     * 是否显示零库存
     */
    private Integer zeroFlag;

    /**
     * 类型
     */
    private String type;

    /**
     * 商品名称
     */
    private String name;

    /**
     * 页码
     */
    private Integer pageIndex;

    /**
     * 每页条数
     */
    private Integer pageSize;
}
