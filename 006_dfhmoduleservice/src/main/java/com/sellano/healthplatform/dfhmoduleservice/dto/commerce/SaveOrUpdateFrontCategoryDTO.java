/*
 * Shared body for creating or editing a storefront category; unlike the back-office category body
 * it carries no parent or top-level id, only a name, sort order and status.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import lombok.Data;

import java.io.Serializable;

/**
 * 前台类目新增/修改参数
 */
@Data
public class SaveOrUpdateFrontCategoryDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    private Long id;

    /**
     * 类目名称
     */
    private String name;

    /**
     * 排序
     */
    private Integer sort;

    /**
     * 状态
     */
    private Integer status;
}
