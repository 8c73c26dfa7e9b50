/*
 * Represents one answer option of a question, stored in the choice table, with chainable setters
 * and field-by-field equality. The class declares its own id column and overrides getId and setId,
 * so every member here that reads the id, toString, equals and hashCode included, sees this field.
 * equals and hashCode first defer to BaseEntity and then take in the seven fields declared here,
 * so they stay consistent with each other as long as BaseEntity's own pair does.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.page;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

/**
 * 选择回答实体
 *
 * @Description 用户页面选项回答实体
 */
@TableName("choice")
public class ChoiceEntity extends BaseEntity {
    /**
     * Pins the serialization version so that it does not shift on its own when fields are added or
     * removed.
     */
    private static final long serialVersionUID = 1L;

    @TableId("id")
    private Long id;
    /**
     * 选择回答
     */
    private String choiceInfo;
    /**
     * 编号
     */
    private Integer choiceNo;
    /**
     * 问题ID
     */
    private Long questionId;
    /**
     * 跳转问题ID
     */
    private Long jumpQuestionId;
    /**
     * 字典分类
     */
    private String dictType;
    /**
     * 字典值
     */
    private String dictValue;

    /**
     * Because this overrides BaseEntity's getter, code that holds the object as a BaseEntity also
     * reads this class's id field.
     */
    @Override
    public Long getId() {
        return id;
    }

    public String getChoiceInfo() {
        return choiceInfo;
    }

    public Integer getChoiceNo() {
        return choiceNo;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public Long getJumpQuestionId() {
        return jumpQuestionId;
    }

    public String getDictType() {
        return dictType;
    }

    public String getDictValue() {
        return dictValue;
    }

    /**
     * The ChoiceEntity return type lets a chain that starts with setId go on to setChoiceInfo and
     * the other setters without a cast.
     */
    @Override
    public ChoiceEntity setId(Long id) {
        this.id = id;
        return this;
    }

    public ChoiceEntity setChoiceInfo(String choiceInfo) {
        this.choiceInfo = choiceInfo;
        return this;
    }

    public ChoiceEntity setChoiceNo(Integer choiceNo) {
        this.choiceNo = choiceNo;
        return this;
    }

    public ChoiceEntity setQuestionId(Long questionId) {
        this.questionId = questionId;
        return this;
    }

    /**
     * Stores the target question id exactly as given; nothing here checks that it exists or that
     * it differs from questionId.
     */
    public ChoiceEntity setJumpQuestionId(Long jumpQuestionId) {
        this.jumpQuestionId = jumpQuestionId;
        return this;
    }

    /**
     * dictType and dictValue are set independently, so this class accepts one without the other.
     */
    public ChoiceEntity setDictType(String dictType) {
        this.dictType = dictType;
        return this;
    }

    public ChoiceEntity setDictValue(String dictValue) {
        this.dictValue = dictValue;
        return this;
    }

    /**
     * Includes id and the six other declared fields but nothing held only in BaseEntity.
     */
    @Override
    public String toString() {
        return "ChoiceEntity(id=" + this.getId() + ", choiceInfo=" + this.getChoiceInfo() + ", choiceNo=" + this.getChoiceNo() + ", questionId=" + this.getQuestionId() + ", jumpQuestionId=" + this.getJumpQuestionId() + ", dictType=" + this.getDictType() + ", dictValue=" + this.getDictValue() + ")";
    }

    /**
     * After the type and canEqual checks it calls super.equals(o), so whatever BaseEntity compares
     * must match too; only then are id, choiceNo, questionId, jumpQuestionId and the three strings
     * compared, stopping at the first mismatch, with null equal only to null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) { return true; }if (!(o instanceof ChoiceEntity)) { return false; }final ChoiceEntity other = (ChoiceEntity)o;if (!other.canEqual(this)) { return false; } if (!super.equals(o)) { return false; }final Object this$id = this.getId(); final Object other$id = other.getId(); if (this$id == null ? other$id != null : !this$id.equals(other$id)) { return false; }final Object this$choiceNo = this.getChoiceNo(); final Object other$choiceNo = other.getChoiceNo(); if (this$choiceNo == null ? other$choiceNo != null : !this$choiceNo.equals(other$choiceNo)) { return false; }final Object this$questionId = this.getQuestionId(); final Object other$questionId = other.getQuestionId(); if (this$questionId == null ? other$questionId != null : !this$questionId.equals(other$questionId)) { return false; }final Object this$jumpQuestionId = this.getJumpQuestionId(); final Object other$jumpQuestionId = other.getJumpQuestionId(); if (this$jumpQuestionId == null ? other$jumpQuestionId != null : !this$jumpQuestionId.equals(other$jumpQuestionId)) { return false; }final Object this$choiceInfo = this.getChoiceInfo(); final Object other$choiceInfo = other.getChoiceInfo(); if (this$choiceInfo == null ? other$choiceInfo != null : !this$choiceInfo.equals(other$choiceInfo)) { return false; }final Object this$dictType = this.getDictType(); final Object other$dictType = other.getDictType(); if (this$dictType == null ? other$dictType != null : !this$dictType.equals(other$dictType)) { return false; }final Object this$dictValue = this.getDictValue(); final Object other$dictValue = other.getDictValue(); if (this$dictValue == null ? other$dictValue != null : !this$dictValue.equals(other$dictValue)) { return false; } return true;
    }

    /**
     * Called on the other object by equals, so a subclass that overrides it can keep itself from
     * being equal to a plain ChoiceEntity.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ChoiceEntity;
    }

    /**
     * Starts from super.hashCode() instead of 1, then applies result * 59 + fieldHash per field,
     * with 43 for null. If BaseEntity hashes to h and id is 5L, the first step gives h * 59 + 5,
     * because Long.hashCode(5) is 5.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;int result = super.hashCode();final Object $id = this.getId();result = result * 59 + ($id == null ? 43 : $id.hashCode());final Object $choiceNo = this.getChoiceNo();result = result * 59 + ($choiceNo == null ? 43 : $choiceNo.hashCode());final Object $questionId = this.getQuestionId();result = result * 59 + ($questionId == null ? 43 : $questionId.hashCode());final Object $jumpQuestionId = this.getJumpQuestionId();result = result * 59 + ($jumpQuestionId == null ? 43 : $jumpQuestionId.hashCode());final Object $choiceInfo = this.getChoiceInfo();result = result * 59 + ($choiceInfo == null ? 43 : $choiceInfo.hashCode());final Object $dictType = this.getDictType();result = result * 59 + ($dictType == null ? 43 : $dictType.hashCode());final Object $dictValue = this.getDictValue();result = result * 59 + ($dictValue == null ? 43 : $dictValue.hashCode()); return result;
    }
}
