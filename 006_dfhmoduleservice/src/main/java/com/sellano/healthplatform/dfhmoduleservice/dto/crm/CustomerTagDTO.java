package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 客户标签表
 */
@Data
public class CustomerTagDTO implements Serializable {
    /**
     * 客户标签ID
     */
    @NotNull(message = "客户标签ID不能为空", groups = {EditGroup.class})
    private Long id;

    /**
     * 客户ID
     */
    @NotNull(message = "客户ID不能为空", groups = {AddGroup.class,EditGroup.class})
    private Long customerId;

    /**
     * 标签名称
     */
    @NotBlank(message = "标签名称不能为空", groups = {AddGroup.class,EditGroup.class})
    private String tagName;

    /**
     * 标签值
     */
    @NotNull(message = "标签值不能为空", groups = {AddGroup.class,EditGroup.class})
    private String tagValue;

    /**
     * 创建者ID
     */
    @NotNull(message = "创建者ID不能为空", groups = {AddGroup.class,EditGroup.class})
    private Long creatorId;

    /**
     * 修改人
     */
    @NotBlank(message = "修改人不能为空", groups = {AddGroup.class,EditGroup.class})
    private String updateName;

    /**
     * 标签明细表id
     */
    @NotNull(message = "标签明细表id不能为空", groups = {AddGroup.class,EditGroup.class})
    private Long tagConfigDetailId;

    /**
     * 标签分类
     */
    private Long tagCategoryCode;
}
