/*
 * Shared body for creating or editing a brand, holding just an id and a brand name.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import lombok.Data;

import java.io.Serializable;

/**
 * 品牌新增/修改参数
 */
@Data
public class SaveOrUpdateBrandDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    private Long id;

    /**
     * 品牌名称
     */
    private String brandName;
}
