/*
 * Describes one answer choice of a question for create and update requests: its text, its ordinal,
 * the owning question, the question to jump to, and a dictionary type and value pair it maps to.
 * Bean Validation groups decide what is required. The id must be present only when validating with
 * EditGroup, and every other field is required under both AddGroup and EditGroup. Checks run only
 * where a caller validates with one of these groups, because the setters accept anything,
 * including null. equals, hashCode and toString cover all seven fields through the getters.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.page;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@ApiModel(value = "选项DTO")
public class ChoiceDTO {

    /**
     * Only EditGroup lists this constraint, so an add request may leave the id null while an edit
     * request must supply it. Validating with the Default group checks none of these fields, since
     * each constraint names explicit groups.
     */
    @NotNull(message = "选项ID不能为空",groups = {EditGroup.class})
    @ApiModelProperty(value = "选项ID")
    private Long id;

    @NotBlank(message = "选项内容不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "选项内容")
    private String choiceInfo;

    @NotNull(message = "选项序号不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "选项序号")
    private Integer choiceNo;

    @NotNull(message = "题目ID不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "题目ID")
    private Long questionId;

    /**
     * This field is required in both groups, so every choice must name a jump target. The
     * annotation checks only that the value is not null, not that the id matches any question.
     */
    @NotNull(message = "跳题的题目ID不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "跳题的题目ID")
    private Long jumpQuestionId;

    @NotBlank(message = "映射健康字典类型不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "映射健康字典类型")
    private String dictType;

    @NotBlank(message = "映射健康字典值不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "映射健康字典值")
    private String dictValue;

    public Long getId() {
        return this.id;
    }

    public String getChoiceInfo() {
        return this.choiceInfo;
    }

    public Integer getChoiceNo() {
        return this.choiceNo;
    }

    public Long getQuestionId() {
        return this.questionId;
    }

    public Long getJumpQuestionId() {
        return this.jumpQuestionId;
    }

    public String getDictType() {
        return this.dictType;
    }

    public String getDictValue() {
        return this.dictValue;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setChoiceInfo(final String choiceInfo) {
        this.choiceInfo = choiceInfo;
    }

    public void setChoiceNo(final Integer choiceNo) {
        this.choiceNo = choiceNo;
    }

    public void setQuestionId(final Long questionId) {
        this.questionId = questionId;
    }

    public void setJumpQuestionId(final Long jumpQuestionId) {
        this.jumpQuestionId = jumpQuestionId;
    }

    public void setDictType(final String dictType) {
        this.dictType = dictType;
    }

    public void setDictValue(final String dictValue) {
        this.dictValue = dictValue;
    }

    /**
     * The Long and Integer fields are compared first, then the strings, and the method returns
     * false at the first mismatch; two nulls count as a match. Boxed numbers compare by value, so
     * choiceNo 1 equals choiceNo 1 even when the two Integer objects are distinct.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ChoiceDTO)) {
            return false;
        } else {
            ChoiceDTO other = (ChoiceDTO)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$id = this.getId();
                Object other$id = other.getId();
                if (this$id == null) {
                    if (other$id != null) {
                        return false;
                    }
                } else if (!this$id.equals(other$id)) {
                    return false;
                }

                Object this$choiceNo = this.getChoiceNo();
                Object other$choiceNo = other.getChoiceNo();
                if (this$choiceNo == null) {
                    if (other$choiceNo != null) {
                        return false;
                    }
                } else if (!this$choiceNo.equals(other$choiceNo)) {
                    return false;
                }

                Object this$questionId = this.getQuestionId();
                Object other$questionId = other.getQuestionId();
                if (this$questionId == null) {
                    if (other$questionId != null) {
                        return false;
                    }
                } else if (!this$questionId.equals(other$questionId)) {
                    return false;
                }

                Object this$jumpQuestionId = this.getJumpQuestionId();
                Object other$jumpQuestionId = other.getJumpQuestionId();
                if (this$jumpQuestionId == null) {
                    if (other$jumpQuestionId != null) {
                        return false;
                    }
                } else if (!this$jumpQuestionId.equals(other$jumpQuestionId)) {
                    return false;
                }

                Object this$choiceInfo = this.getChoiceInfo();
                Object other$choiceInfo = other.getChoiceInfo();
                if (this$choiceInfo == null) {
                    if (other$choiceInfo != null) {
                        return false;
                    }
                } else if (!this$choiceInfo.equals(other$choiceInfo)) {
                    return false;
                }

                Object this$dictType = this.getDictType();
                Object other$dictType = other.getDictType();
                if (this$dictType == null) {
                    if (other$dictType != null) {
                        return false;
                    }
                } else if (!this$dictType.equals(other$dictType)) {
                    return false;
                }

                Object this$dictValue = this.getDictValue();
                Object other$dictValue = other.getDictValue();
                if (this$dictValue == null) {
                    if (other$dictValue != null) {
                        return false;
                    }
                } else if (!this$dictValue.equals(other$dictValue)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * This gives the symmetric type check used by equals. A subclass with extra fields would
     * override it to refuse plain ChoiceDTO instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ChoiceDTO;
    }

    /**
     * The fields are folded in the same order equals uses, as result * 59 plus the field's hash,
     * or plus 43 for null. With only id = 7L set, Long 7 hashes to 7, so the first step gives 66,
     * the next two give 3937 and 232326, and later steps go past the int range and wrap.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $choiceNo = this.getChoiceNo();
        result = result * 59 + ($choiceNo == null ? 43 : $choiceNo.hashCode());
        Object $questionId = this.getQuestionId();
        result = result * 59 + ($questionId == null ? 43 : $questionId.hashCode());
        Object $jumpQuestionId = this.getJumpQuestionId();
        result = result * 59 + ($jumpQuestionId == null ? 43 : $jumpQuestionId.hashCode());
        Object $choiceInfo = this.getChoiceInfo();
        result = result * 59 + ($choiceInfo == null ? 43 : $choiceInfo.hashCode());
        Object $dictType = this.getDictType();
        result = result * 59 + ($dictType == null ? 43 : $dictType.hashCode());
        Object $dictValue = this.getDictValue();
        result = result * 59 + ($dictValue == null ? 43 : $dictValue.hashCode());
        return result;
    }

    /**
     * Each of the seven fields is printed in declaration order, and a null field appears as null.
     */
    public String toString() {
        return "ChoiceDTO(id=" + this.getId() + ", choiceInfo=" + this.getChoiceInfo() + ", choiceNo=" + this.getChoiceNo() + ", questionId=" + this.getQuestionId() + ", jumpQuestionId=" + this.getJumpQuestionId() + ", dictType=" + this.getDictType() + ", dictValue=" + this.getDictValue() + ")";
    }
}
