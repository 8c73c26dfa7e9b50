/*
 * Carries one answer option of a questionnaire question as a serializable bean. Lombok's @Data
 * generates getters, setters, equals, hashCode and toString over every field. The Swagger
 * annotations label each field in the generated API docs. questionId ties the option to its
 * question, and dictType with dictValue pair it with a health dictionary entry.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.page;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * @Description 选项VO(Choice)
 **/
@ApiModel(value = "选项VO",description = "")
@Data
@ToString
@EqualsAndHashCode
public class ChoiceVO implements Serializable {

    /**
     * A fixed value keeps Java serialization from deriving the version from the class shape, so
     * adding a field does not by itself reject older streams.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 选项ID
     */
    @ApiModelProperty(value = "选项ID")
    private Long id;

    /**
     * 选项内容
     */
    @ApiModelProperty(value = "选项内容")
    private String choiceInfo;

    /**
     * 选项序号
     */
    @ApiModelProperty(value = "选项序号")
    private Integer choiceNo;

    /**
     * 题目ID
     */
    @ApiModelProperty(value = "题目ID")
    private Long questionId;

    /**
     * 跳题的题目ID
     */
    @ApiModelProperty(value = "跳题的题目ID")
    private Long jumpQuestionId;

    /**
     * 映射健康字典类型
     */
    @ApiModelProperty(value = "映射健康字典类型")
    private String  dictType;

    /**
     * 映射健康字典值
     */
    @ApiModelProperty(value = "映射健康字典值")
    private String  dictValue;

    /**
     * 0：不删除 1：删除
     */
    @ApiModelProperty(value = "0：不删除 1：删除")
    private Integer isDel;

}
