/*
 * Receives a customer tag configuration together with its list of tag entries. The grouped
 * @NotNull and @NotBlank checks run for AddGroup and EditGroup, with id required only when
 * editing. @Valid on the list cascades validation into each CustomerTagConfigDetailDTO. Lombok's
 * @Data generates the accessors and equality methods, and Swagger reads the @Api annotations for
 * the API docs.
 */
package com.sellano.healthplatform.dfhmodulesalesend.dto.crm;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

@Data
@ApiModel("客户标签配置DTO")
public class CustomerTagConfigDTO implements Serializable {

    private final static long serialVersionUID = 1L;

    @ApiModelProperty("客户标签ID")
    @NotNull(message = "客户标签ID不能为空", groups = EditGroup.class)
    private Long id;

    @ApiModelProperty(value = "标签类型",required = true)
    @NotNull(message = "标签类型不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer tagType;

    @ApiModelProperty(value = "标签类别",required = true)
    @NotBlank(message = "标签类别不能为空", groups = {AddGroup.class, EditGroup.class})
    @Length(max = 30, message = "标签类别最长为30个字")
    private String tagCategory;


    @ApiModelProperty(value = "一级分类",required = true)
    @NotNull(message = "一级分类不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer firstClassify;

    @ApiModelProperty(value = "二级分类",required = true)
    @NotNull(message = "二级分类不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer secondClassify;

    @ApiModelProperty(value = "三级分类",required = true)
    @NotNull(message = "三级分类不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer thirdClassify;


    @ApiModelProperty(value = "更新周期",required = true)
    @NotNull(message = "更新周期不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer updateCycle;

    @ApiModelProperty(value = "更新逻辑",required = true)
    @NotNull(message = "更新逻辑不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer updateLogic;

    @ApiModelProperty("映射数据库")
    @Length(max = 30, message = "映射数据库最长为30个字")
    private String dataBase;

    @ApiModelProperty("映射表")
    @Length(max = 30, message = "映射表最长为30个字")
    private String refTable;

    @ApiModelProperty("映射字段")
    @Length(max = 30, message = "映射字段最长为30个字")
    private String refField;

    @ApiModelProperty(value = "应用场景",required = true)
    @NotNull(message = "应用场景不能为空", groups = {AddGroup.class, EditGroup.class})
    private String applyScene;

    @ApiModelProperty(value = "是否常用标签",required = true)
    @NotNull(message = "是否常用标签不能为空", groups = {AddGroup.class, EditGroup.class})
    private Integer ifCommonLabel;

    /**
     * Carries no constraint, so it may be null in both add and edit requests.
     */
    @ApiModelProperty("是否启用")
    private Integer enable;

    @ApiModelProperty(value = "标签列表",required = true)
    @Valid
    @NotEmpty(message = "标签不能为空")
    private List<CustomerTagConfigDetailDTO> customerTags;
}
