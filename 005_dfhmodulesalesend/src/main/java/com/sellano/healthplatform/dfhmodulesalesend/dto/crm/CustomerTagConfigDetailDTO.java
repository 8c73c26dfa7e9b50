/*
 * Holds one tag name/value pair within a tag configuration and is validated through the @Valid
 * list in CustomerTagConfigDTO. Only tagName and tagValue carry grouped checks.
 */
package com.sellano.healthplatform.dfhmodulesalesend.dto.crm;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@ApiModel("客户标签配置明细")
public class CustomerTagConfigDetailDTO implements Serializable {

    private final static long serialVersionUID = 1L;


    /**
     * id and configId have no constraints, so a new entry can omit both.
     */
    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("配置ID")
    private Long configId;

    @ApiModelProperty(value = "标签名称",required = true)
    @NotBlank(message = "标签名称不能为空", groups = {AddGroup.class, EditGroup.class})
    private String tagName;

    @ApiModelProperty(value = "标签值",required = true)
    @NotNull(message = "标签值不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer tagValue;
}
