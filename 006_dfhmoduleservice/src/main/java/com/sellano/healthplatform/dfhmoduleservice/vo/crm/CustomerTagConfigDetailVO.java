/*
 * Serializable holder of one customer tag's id, name and value, built through Lombok's builder or
 * constructors.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.crm;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 客户标签管理-标签列表
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CustomerTagConfigDetailVO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The all-args constructor takes the fields in declaration order, so reordering them changes
     * its signature.
     */
    private Long id;
    private String tagName;
    private String tagValue;
}
