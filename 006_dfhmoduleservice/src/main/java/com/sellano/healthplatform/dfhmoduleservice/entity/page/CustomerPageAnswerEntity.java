/*
 * Represents one recorded answer to a question in the customer_page_answer table, with chainable
 * setters and field-based equality. A row carries a customerPageId, the question's id, text and
 * kind, the id and text of a chosen option, and a free-text answer; none of these are checked
 * against each other here. Like ChoiceEntity, it declares its own id, overrides getId and setId,
 * and builds equals and hashCode on top of BaseEntity's, so that inherited state and all eight
 * fields declared here decide equality.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.page;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

/**
 * 用户答题实体
 *
 * @Description 账号的用户问卷调查实体
 */
@TableName("customer_page_answer")
public class CustomerPageAnswerEntity extends BaseEntity {
    /**
     * Pins the serialization version so that it does not shift on its own when fields change.
     */
    private static final long serialVersionUID = 1L;

    @TableId("id")
    private Long id;
    /**
     * Has no validation; because equals and hashCode include it, two answers with different
     * customerPageId values never compare equal even if everything else matches.
     */
    private Long customerPageId;
    /**
     * 问题编号
     */
    private Long questionId;
    /**
     * 问题
     */
    private String questionInfo;
    /**
     * 问题类型
     */
    private Integer questionKind;
    /**
     * 选择内容编号
     */
    private Long choiceId;
    /**
     * 选择内容
     */
    private String choiceInfo;
    /**
     * 填空回答
     */
    private String answer;

    /**
     * Overrides BaseEntity's getter, so callers holding the object as a BaseEntity read this
     * class's id.
     */
    @Override
    public Long getId() {
        return id;
    }

    public Long getCustomerPageId() {
        return customerPageId;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public String getQuestionInfo() {
        return questionInfo;
    }

    public Integer getQuestionKind() {
        return questionKind;
    }

    public Long getChoiceId() {
        return choiceId;
    }

    public String getChoiceInfo() {
        return choiceInfo;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * The CustomerPageAnswerEntity return type lets a chain started with setId continue to the
     * other setters without a cast.
     */
    @Override
    public CustomerPageAnswerEntity setId(Long id) {
        this.id = id;
        return this;
    }

    public CustomerPageAnswerEntity setCustomerPageId(Long customerPageId) {
        this.customerPageId = customerPageId;
        return this;
    }

    public CustomerPageAnswerEntity setQuestionId(Long questionId) {
        this.questionId = questionId;
        return this;
    }

    /**
     * The question text is kept here next to questionId; this class does nothing to keep the two
     * in step.
     */
    public CustomerPageAnswerEntity setQuestionInfo(String questionInfo) {
        this.questionInfo = questionInfo;
        return this;
    }

    public CustomerPageAnswerEntity setQuestionKind(Integer questionKind) {
        this.questionKind = questionKind;
        return this;
    }

    /**
     * choiceId and choiceInfo are set separately, so an answer may hold an id with no text or text
     * with no id.
     */
    public CustomerPageAnswerEntity setChoiceId(Long choiceId) {
        this.choiceId = choiceId;
        return this;
    }

    public CustomerPageAnswerEntity setChoiceInfo(String choiceInfo) {
        this.choiceInfo = choiceInfo;
        return this;
    }

    /**
     * Nothing here stops one row from holding both a free-text answer and a choiceId, or neither.
     */
    public CustomerPageAnswerEntity setAnswer(String answer) {
        this.answer = answer;
        return this;
    }

    /**
     * Lists id and the seven other declared fields but nothing held only in BaseEntity.
     */
    @Override
    public String toString() {
        return "CustomerPageAnswerEntity(id=" + this.getId() + ", customerPageId=" + this.getCustomerPageId() + ", questionId=" + this.getQuestionId() + ", questionInfo=" + this.getQuestionInfo() + ", questionKind=" + this.getQuestionKind() + ", choiceId=" + this.getChoiceId() + ", choiceInfo=" + this.getChoiceInfo() + ", answer=" + this.getAnswer() + ")";
    }

    /**
     * After the type and canEqual checks it calls super.equals(o), so BaseEntity's comparison must
     * pass first; then the Long and Integer fields are compared before the three strings,
     * returning false at the first mismatch, with null equal only to null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) { return true; }if (!(o instanceof CustomerPageAnswerEntity)) { return false; }final CustomerPageAnswerEntity other = (CustomerPageAnswerEntity)o;if (!other.canEqual(this)) { return false; } if (!super.equals(o)) { return false; }final Object this$id = this.getId(); final Object other$id = other.getId(); if (this$id == null ? other$id != null : !this$id.equals(other$id)) { return false; }final Object this$customerPageId = this.getCustomerPageId(); final Object other$customerPageId = other.getCustomerPageId(); if (this$customerPageId == null ? other$customerPageId != null : !this$customerPageId.equals(other$customerPageId)) { return false; }final Object this$questionId = this.getQuestionId(); final Object other$questionId = other.getQuestionId(); if (this$questionId == null ? other$questionId != null : !this$questionId.equals(other$questionId)) { return false; }final Object this$questionKind = this.getQuestionKind(); final Object other$questionKind = other.getQuestionKind(); if (this$questionKind == null ? other$questionKind != null : !this$questionKind.equals(other$questionKind)) { return false; }final Object this$choiceId = this.getChoiceId(); final Object other$choiceId = other.getChoiceId(); if (this$choiceId == null ? other$choiceId != null : !this$choiceId.equals(other$choiceId)) { return false; }final Object this$questionInfo = this.getQuestionInfo(); final Object other$questionInfo = other.getQuestionInfo(); if (this$questionInfo == null ? other$questionInfo != null : !this$questionInfo.equals(other$questionInfo)) { return false; }final Object this$choiceInfo = this.getChoiceInfo(); final Object other$choiceInfo = other.getChoiceInfo(); if (this$choiceInfo == null ? other$choiceInfo != null : !this$choiceInfo.equals(other$choiceInfo)) { return false; }final Object this$answer = this.getAnswer(); final Object other$answer = other.getAnswer(); if (this$answer == null ? other$answer != null : !this$answer.equals(other$answer)) { return false; } return true;
    }

    /**
     * Called on the other object by equals, so a subclass that overrides it can refuse equality
     * with a plain answer.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CustomerPageAnswerEntity;
    }

    /**
     * Begins with super.hashCode() and folds each field in equals order as result * 59 +
     * fieldHash, using 43 for null. If the running value before questionKind is r and questionKind
     * is 2, the step gives r * 59 + 2, since Integer.hashCode(2) is 2.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;int result = super.hashCode();final Object $id = this.getId();result = result * 59 + ($id == null ? 43 : $id.hashCode());final Object $customerPageId = this.getCustomerPageId();result = result * 59 + ($customerPageId == null ? 43 : $customerPageId.hashCode());final Object $questionId = this.getQuestionId();result = result * 59 + ($questionId == null ? 43 : $questionId.hashCode());final Object $questionKind = this.getQuestionKind();result = result * 59 + ($questionKind == null ? 43 : $questionKind.hashCode());final Object $choiceId = this.getChoiceId();result = result * 59 + ($choiceId == null ? 43 : $choiceId.hashCode());final Object $questionInfo = this.getQuestionInfo();result = result * 59 + ($questionInfo == null ? 43 : $questionInfo.hashCode());final Object $choiceInfo = this.getChoiceInfo();result = result * 59 + ($choiceInfo == null ? 43 : $choiceInfo.hashCode());final Object $answer = this.getAnswer();result = result * 59 + ($answer == null ? 43 : $answer.hashCode()); return result;
    }
}
