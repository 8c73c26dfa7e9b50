/*
 * Holds one tag entry of a customer tag configuration, checked under the add and edit groups when
 * validated directly or through a cascading @Valid. @Data supplies accessors, equality and
 * toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@ApiModel("\u5ba2\u6237\u6807\u7b7e\u914d\u7f6e\u660e\u7ec6")
public class CustomerTagConfigDetailDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id and configId carry no constraints, so both may be null in any group.
     */
    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("\u914d\u7f6eID")
    private Long configId;

    @NotBlank(message = "\u6807\u7b7e\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "\u6807\u7b7e\u540d\u79f0",required = true)
    private String tagName;

    /**
     * NotNull, unlike the NotBlank on tagName, accepts an empty or whitespace-only string as a tag
     * value.
     */
    @NotNull(message = "\u6807\u7b7e\u503c\u4e0d\u80fd\u4e3a\u7a7a", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "\u6807\u7b7e\u503c",required = true)
    private String tagValue;

}
