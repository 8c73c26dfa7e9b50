/*
 * Carries one customer tag configuration and its list of tag entries, with Bean Validation rules
 * tied to the add and edit groups and Swagger annotations for the API docs. Lombok @Data generates
 * the accessors, equals, hashCode and toString. Validating this object also validates every entry
 * in the nested list.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.crm;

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
@ApiModel("\u5ba2\u6237\u6807\u7b7e\u914d\u7f6eDTO")
public class CustomerTagConfigDTO implements Serializable {

    /**
     * Fixed at 1L, so the serialized form keeps the same version id when fields change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Required only in EditGroup, so a create request may omit the id while an update must send
     * it.
     */
    @NotNull(message = "\u5ba2\u6237\u6807\u7b7eID\u4e0d\u80fd\u4e3a\u7a7a", groups = EditGroup.class)
    @ApiModelProperty("\u5ba2\u6237\u6807\u7b7eID")
    private Long id;

    @NotNull(message = "\u6807\u7b7e\u7c7b\u578b\u4e0d\u80fd\u4e3a\u7a7a", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "\u6807\u7b7e\u7c7b\u578b",required = true)
    private Integer tagType;

    @NotBlank(message = "\u6807\u7b7e\u7c7b\u522b\u4e0d\u80fd\u4e3a\u7a7a", groups = {AddGroup.class, EditGroup.class})
    @Length(max = 30, message = "\u6807\u7b7e\u7c7b\u522b\u6700\u957f\u4e3a30\u4e2a\u5b57")
    @ApiModelProperty(value = "\u6807\u7b7e\u7c7b\u522b",required = true)
    private String tagCategory;

    @NotBlank(message = "\u6807\u7b7e\u7c7b\u522b\u7f16\u7801\u4e0d\u80fd\u4e3a\u7a7a", groups = {AddGroup.class, EditGroup.class})
    @Length(max = 30, message = "\u6807\u7b7e\u7c7b\u522b\u7f16\u7801\u6700\u957f\u4e3a30\u4e2a\u5b57")
    @ApiModelProperty(value = "\u6807\u7b7e\u7c7b\u522b\u7f16\u7801",required = true)
    private String tagCategoryCode;

    @NotNull(message = "\u4e00\u7ea7\u5206\u7c7b\u4e0d\u80fd\u4e3a\u7a7a", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "\u4e00\u7ea7\u5206\u7c7b",required = true)
    private Integer firstClassify;

    @NotNull(message = "\u4e8c\u7ea7\u5206\u7c7b\u4e0d\u80fd\u4e3a\u7a7a", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "\u4e8c\u7ea7\u5206\u7c7b",required = true)
    private Integer secondClassify;

    /**
     * The required flag only shapes the generated API docs; no constraint checks this field, so
     * null is accepted in every group.
     */
    @ApiModelProperty(value = "\u4e09\u7ea7\u5206\u7c7b",required = true)
    private Integer thirdClassify;

    @NotNull(message = "\u66f4\u65b0\u5468\u671f\u4e0d\u80fd\u4e3a\u7a7a", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "\u66f4\u65b0\u5468\u671f",required = true)
    private Integer updateCycle;

    @NotNull(message = "\u66f4\u65b0\u903b\u8f91\u4e0d\u80fd\u4e3a\u7a7a", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "\u66f4\u65b0\u903b\u8f91",required = true)
    private Integer updateLogic;

    /**
     * The four mapping fields have only Default-group length limits, so each may be null, and a
     * value over 30 characters fails only when Default is validated.
     */
    @Length(max = 30, message = "\u6620\u5c04\u6570\u636e\u5e93\u6700\u957f\u4e3a30\u4e2a\u5b57")
    @ApiModelProperty("\u6620\u5c04\u6570\u636e\u5e93")
    private String dataBase;

    @Length(max = 30, message = "\u6620\u5c04\u8868\u6700\u957f\u4e3a30\u4e2a\u5b57")
    @ApiModelProperty("\u6620\u5c04\u8868")
    private String refTable;

    @Length(max = 30, message = "\u6620\u5c04\u5b57\u6bb5\u6700\u957f\u4e3a30\u4e2a\u5b57")
    @ApiModelProperty("\u6620\u5c04\u5b57\u6bb5")
    private String refField;

    @Length(max = 30, message = "\u6620\u5c04\u5b57\u6bb5\u503c\u6700\u957f\u4e3a30\u4e2a\u5b57")
    @ApiModelProperty("\u6620\u5c04\u5b57\u6bb5\u503c")
    private String refFieldValue;

    /**
     * NotNull on a String lets an empty or blank value through, unlike the NotBlank fields above.
     */
    @NotNull(message = "\u5e94\u7528\u573a\u666f\u4e0d\u80fd\u4e3a\u7a7a", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "\u5e94\u7528\u573a\u666f",required = true)
    private String applyScene;

    /**
     * As with thirdClassify, required appears only in the docs; neither this field nor enable is
     * validated.
     */
    @ApiModelProperty(value = "\u662f\u5426\u5e38\u7528\u6807\u7b7e",required = true)
    private Integer ifCommonLabel;

    @ApiModelProperty("\u662f\u5426\u542f\u7528")
    private Integer enable;


    @Valid
    @NotEmpty(message = "\u6807\u7b7e\u4e0d\u80fd\u4e3a\u7a7a")
    @ApiModelProperty(value = "\u6807\u7b7e\u5217\u8868",required = true)
    private List<CustomerTagConfigDetailDTO> customerTags;

}
