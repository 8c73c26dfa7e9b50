/*
 * Holds one row of the content_answer table: a quiz question tied to a content material record
 * through contentMaterialId, with two option strings, the correct answer, audit fields and a
 * deletion flag. MyBatis-Plus reads and writes the row through the private fields. The getters and
 * setters pass values straight through with no checks, conversion or defaults, so every field on a
 * newly constructed object is null. Nothing in the class ties rightAnswer to optionOne or
 * optionTwo, so any such rule has to be enforced by callers.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.content;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * The table name is fixed here rather than derived from the class name. IdType.AUTO on id leaves
 * key generation to the database, so id should stay null before an insert; MyBatis-Plus writes the
 * generated key back into the field after the insert.
 */
@TableName("content_answer")
@ApiModel(value = "ContentAnswerEntity对象", description = "内容题目表")
public class ContentAnswerEntity implements Serializable {

    /**
     * Fixed at 1 so serialized instances stay readable after a recompile. It does not protect
     * against incompatible changes to field types, which can still make old serialized data fail
     * to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 内容素材ID
     */
    @ApiModelProperty("内容素材ID")
    private Integer contentMaterialId;

    /**
     * 题目
     */
    @ApiModelProperty("题目")
    private String answerTitle;

    /**
     * 选项1
     */
    @ApiModelProperty("选项1")
    private String optionOne;

    /**
     * 选项2
     */
    @ApiModelProperty("选项2")
    private String optionTwo;

    /**
     * 正确答案
     */
    @ApiModelProperty("正确答案")
    private String rightAnswer;

    /**
     * 创建者ID
     */
    @ApiModelProperty("创建者ID")
    private Integer creatorId;

    /**
     * 创建人名称
     */
    @ApiModelProperty("创建人名称")
    private String creatorName;

    /**
     * 活动创建时间
     */
    @ApiModelProperty("活动创建时间")
    private Date createTime;

    /**
     * 修改人
     */
    @ApiModelProperty("修改人")
    private String updateName;

    /**
     * 修改时间
     */
    @ApiModelProperty("修改时间")
    private Date updateTime;

    /**
     * 0正常1删除
     */
    @ApiModelProperty("0正常1删除")
    private Integer isDel;

    /**
     * ID
     */
    public Integer getId() {
        return id;
    }

    /**
     * 内容素材ID
     */
    public Integer getContentMaterialId() {
        // Holds the id of a ContentMaterialEntity row, the same key that
        // ContentEntity.contentMaterialId carries. Nothing here stops several answers from
        // pointing at one material.
        return contentMaterialId;
    }

    /**
     * 题目
     */
    public String getAnswerTitle() {
        return answerTitle;
    }

    /**
     * 选项1
     */
    public String getOptionOne() {
        return optionOne;
    }

    /**
     * 选项2
     */
    public String getOptionTwo() {
        return optionTwo;
    }

    /**
     * 正确答案
     */
    public String getRightAnswer() {
        return rightAnswer;
    }

    /**
     * 创建者ID
     */
    public Integer getCreatorId() {
        return creatorId;
    }

    /**
     * 创建人名称
     */
    public String getCreatorName() {
        return creatorName;
    }

    /**
     * 活动创建时间
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * 修改人
     */
    public String getUpdateName() {
        return updateName;
    }

    /**
     * 修改时间
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * 0正常1删除
     */
    public Integer getIsDel() {
        // A boxed Integer, so an entity built in code carries null rather than 0 here until
        // setIsDel is called.
        return isDel;
    }

    /**
     * ID
     */
    public void setId(final Integer id) {
        this.id = id;
    }

    /**
     * 内容素材ID
     */
    public void setContentMaterialId(final Integer contentMaterialId) {
        this.contentMaterialId = contentMaterialId;
    }

    /**
     * 题目
     */
    public void setAnswerTitle(final String answerTitle) {
        this.answerTitle = answerTitle;
    }

    /**
     * 选项1
     */
    public void setOptionOne(final String optionOne) {
        this.optionOne = optionOne;
    }

    /**
     * 选项2
     */
    public void setOptionTwo(final String optionTwo) {
        this.optionTwo = optionTwo;
    }

    /**
     * 正确答案
     */
    public void setRightAnswer(final String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    /**
     * 创建者ID
     */
    public void setCreatorId(final Integer creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * 创建人名称
     */
    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * 活动创建时间
     */
    public void setCreateTime(final Date createTime) {
        // Stores the caller's Date reference itself, so changing that Date object afterwards also
        // changes this entity's createTime.
        this.createTime = createTime;
    }

    /**
     * 修改人
     */
    public void setUpdateName(final String updateName) {
        this.updateName = updateName;
    }

    /**
     * 修改时间
     */
    public void setUpdateTime(final Date updateTime) {
        // Within the object, updateTime changes only through this setter or when a row is loaded
        // into it. The other setters never touch it, so it has to be set explicitly on each
        // change.
        this.updateTime = updateTime;
    }

    /**
     * 0正常1删除
     */
    public void setIsDel(final Integer isDel) {
        this.isDel = isDel;
    }

}
