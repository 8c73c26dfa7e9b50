/*
 * Carries one quiz question with its two options, the correct answer and a deletion flag, as a
 * serializable bean with plain accessors and Swagger property docs.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.content;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * <p>
 * 内容题目表
 * </p>
 */
@ApiModel(value="ContentAnswerEntity对象", description="内容题目表")
public class ContentAnswerVo implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable after recompiling, as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID=1L;

    /**
     * 内容题目表
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty(value = "题目")
    private String answerTitle;

    @ApiModelProperty(value = "选项1")
    private String optionOne;

    @ApiModelProperty(value = "选项2")
    private String optionTwo;

    /**
     * Held as a plain String; nothing here checks that it matches optionOne or optionTwo.
     */
    @ApiModelProperty(value = "正确答案")
    private String rightAnswer;

    /**
     * 0 marks a normal row and 1 a deleted one; being boxed, it is null until set.
     */
    @ApiModelProperty(value = "0正常1删除")
    private Integer isDel;



    public Integer getId() {
        return id;
    }

    public String getAnswerTitle() {
        return answerTitle;
    }

    public String getOptionOne() {
        return optionOne;
    }

    public String getOptionTwo() {
        return optionTwo;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public Integer getIsDel() {
        return isDel;
    }

    /**
     * No setter validates its input, so any value, including null, is stored as given.
     */
    public void setId(final Integer id) {
        this.id = id;
    }

    public void setAnswerTitle(final String answerTitle) {
        this.answerTitle = answerTitle;
    }

    public void setOptionOne(final String optionOne) {
        this.optionOne = optionOne;
    }

    public void setOptionTwo(final String optionTwo) {
        this.optionTwo = optionTwo;
    }

    public void setRightAnswer(final String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public void setIsDel(final Integer isDel) {
        this.isDel = isDel;
    }
}
