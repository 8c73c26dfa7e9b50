/*
 * Serializable data holder for one tag entry, pairing an id and tag name with an integer tag
 * value; Lombok generates its accessors, equals/hashCode, toString, builder and constructors.
 */
package com.sellano.healthplatform.dfhmodulesalesend.vo.crm;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * <b> 客户标签配置详情VO </b>
 *
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CustomerTagConfigDetailVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** ID */
    private Long id;

    /** 标签 */
    private String tagName;

    /** 标签值 */
    private Integer tagValue;

}
