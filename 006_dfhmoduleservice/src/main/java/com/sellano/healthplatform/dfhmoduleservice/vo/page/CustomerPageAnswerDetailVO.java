/*
 * Describes one customer's answer to one question for a detail view. It holds the same flat fields
 * as CustomerPageAnswerVO and adds the nested question, a list of options and a required flag.
 * Lombok-generated equals and hashCode compare the nested QuestionVO and ChoiceVO list through
 * their own equals.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.page;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * @Description 客户问卷答案VO(CustomerPageAnswer)
 **/
@ApiModel(value = "客户问卷答案VO",description = "")
@Data
@ToString
@EqualsAndHashCode
public class CustomerPageAnswerDetailVO implements Serializable {

    /**
     * Fixed at 1, so serialized forms are not versioned by field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 客户问卷答案ID
     */
    @ApiModelProperty(value = "客户问卷答案ID")
    private Long id;

    /**
     * 客户问卷ID
     */
    @ApiModelProperty(value = "客户问卷ID")
    private Long customerPageId;

    /**
     * 问题ID
     */
    @ApiModelProperty(value = "问题ID")
    private Long questionId;

    /**
     * This is held apart from questionId and questionInfo, and each is set on its own.
     */
    @ApiModelProperty(value = "问题详情")
    private QuestionVO questionVO;

    /**
     * A list can hold several options, which the multiple-choice kind (2) needs; the single
     * choiceId only fits one.
     */
    @ApiModelProperty(value = "答案")
    private List<ChoiceVO> choiceVOList;

    /**
     * 问题内容
     */
    @ApiModelProperty(value = "问题内容")
    private String questionInfo;

    /**
     * 1单选 2多选3填空
     */
    @ApiModelProperty(value = "1单选 2多选3填空")
    private Integer questionKind;

    /**
     * 选项ID
     */
    @ApiModelProperty(value = "选项ID")
    private Long choiceId;

    /**
     * 选项内容
     */
    @ApiModelProperty(value = "选项内容")
    private String choiceInfo;

    /**
     * 填空答案
     */
    @ApiModelProperty(value = "填空答案")
    private String answer;

    /**
     * 0：不删除 1：删除
     */
    @ApiModelProperty(value = "0：不删除 1：删除")
    private Integer isDel;

    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    /**
     * This is an Integer, not an int, so it stays null until set.
     */
    @ApiModelProperty(value = "是否必填0否1是")
    private Integer isFill;

}
