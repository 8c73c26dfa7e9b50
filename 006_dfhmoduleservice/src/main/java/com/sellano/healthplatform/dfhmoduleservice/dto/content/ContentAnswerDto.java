/*
 * Input DTO carrying one quiz question attached to content: its title, two option texts and the
 * right answer. Lombok generates the accessors and a toString that prints every field.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.content;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * <p>
 * 内容题目表 - 入参
 * </p>
 *
 */
@Getter
@Setter
@ToString
@ApiModel(value="ContentAnswerDto对象", description="内容题目表")
public class ContentAnswerDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Left empty for a new question and set when editing an existing one, per its annotation.
     */
    @ApiModelProperty("问题表id 修改时传入")
    private Integer id;

    @ApiModelProperty("题目")
    private String answerTitle;

    @ApiModelProperty("选项1")
    private String optionOne;

    @ApiModelProperty("选项2")
    private String optionTwo;

    @ApiModelProperty("正确答案")
    private String rightAnswer;

    @ApiModelProperty("0正常 1删除")
    private Integer isDel;
}
