/*
 * Serializable data carrier for one customer tag, a key/value pair tied to a customer, with a
 * deletion flag and a link to a tag configuration detail; Lombok @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.crm;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value="客户标签")
@Data
public class CustomerTagVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long customerId;
    /**
     * 标签键
     */
    private String tagName;
    /**
     * 标签值
     */
    private String tagValue;

    private Long creatorId;

    private String updateName;
    /**
     * 是否删除 0：正常 1：已删除
     */
    private Long isDel;
    /**
     * 客户标签配置详情表id
     */
    private Long tagConfigDetailId;

    private Long tagCategoryCode;
}
