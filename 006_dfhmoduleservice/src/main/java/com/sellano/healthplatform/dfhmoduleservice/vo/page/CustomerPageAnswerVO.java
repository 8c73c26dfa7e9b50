/*
 * Flat record of one customer's answer to one questionnaire question. customerPageId and
 * questionId locate the answer, and questionKind tells how to read it: 1 or 2 use choiceId and
 * choiceInfo, and 3 uses the answer text. Lombok generates the accessors, equals, hashCode and
 * toString, and Swagger annotations document each field.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.page;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description 客户问卷答案VO(CustomerPageAnswer)
 **/
@ApiModel(value = "客户问卷答案VO",description = "")
@Data
@ToString
@EqualsAndHashCode
public class CustomerPageAnswerVO implements Serializable {

    /**
     * A fixed value stops Java serialization from recomputing a version from the fields, so the
     * class shape alone won't fail the check.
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

}
