/*
 * Carries a link from one source question to a set of its choices, holding the question and the
 * choices both as Long ids and as String view ids, plus the source question's name. It is a plain
 * mutable bean: the no-argument constructor leaves every field null, and the setters store values
 * as given. equals, hashCode and toString all read the five fields through the getters. Two
 * instances are equal exactly when, for each field, both values are null or the values are equal.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.page;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class AssociationQuestionDTO {

    @ApiModelProperty(value = "源题目ID")
    private Long sourceQuestionId;

    @ApiModelProperty(value = "源题目name")
    private String sourceQuestionName;

    /**
     * This field has the same description text as sourceQuestionId but holds a separate String id
     * beside the Long one. The two are set independently, and nothing in this class keeps them in
     * step.
     */
    @ApiModelProperty(value = "源题目ID")
    private String sourceViewQuestionId;

    /**
     * This list is compared with List.equals, so order and duplicates count: choice ids [3, 5] and
     * [5, 3] make two DTOs unequal. The same holds for choiceViewIdList.
     */
    @ApiModelProperty(value = "关联选项id")
    private List<Long> choiceIdList;

    @ApiModelProperty(value = "关联选项id")
    private List<String> choiceViewIdList;

    public AssociationQuestionDTO() {
    }

    public Long getSourceQuestionId() {
        return this.sourceQuestionId;
    }

    public String getSourceQuestionName() {
        return this.sourceQuestionName;
    }

    public String getSourceViewQuestionId() {
        return this.sourceViewQuestionId;
    }

    public List<Long> getChoiceIdList() {
        return this.choiceIdList;
    }

    public List<String> getChoiceViewIdList() {
        return this.choiceViewIdList;
    }

    public void setSourceQuestionId(final Long sourceQuestionId) {
        this.sourceQuestionId = sourceQuestionId;
    }

    public void setSourceQuestionName(final String sourceQuestionName) {
        this.sourceQuestionName = sourceQuestionName;
    }

    public void setSourceViewQuestionId(final String sourceViewQuestionId) {
        this.sourceViewQuestionId = sourceViewQuestionId;
    }

    /**
     * The setter keeps the caller's list reference itself, and the getter hands that same list
     * back. Later changes to the list therefore show through the getter and change equals and
     * hashCode, so don't mutate it while the DTO sits in a hash-based collection.
     */
    public void setChoiceIdList(final List<Long> choiceIdList) {
        this.choiceIdList = choiceIdList;
    }

    public void setChoiceViewIdList(final List<String> choiceViewIdList) {
        this.choiceViewIdList = choiceViewIdList;
    }

    /**
     * The method checks identity first, then type, then other.canEqual(this), so a subclass that
     * narrows canEqual cannot compare equal to a plain instance. After that each field is compared
     * null-safely, and the first mismatch returns false.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof AssociationQuestionDTO)) {
            return false;
        } else {
            AssociationQuestionDTO other = (AssociationQuestionDTO)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$sourceQuestionId = this.getSourceQuestionId();
                Object other$sourceQuestionId = other.getSourceQuestionId();
                if (this$sourceQuestionId == null) {
                    if (other$sourceQuestionId != null) {
                        return false;
                    }
                } else if (!this$sourceQuestionId.equals(other$sourceQuestionId)) {
                    return false;
                }

                Object this$sourceQuestionName = this.getSourceQuestionName();
                Object other$sourceQuestionName = other.getSourceQuestionName();
                if (this$sourceQuestionName == null) {
                    if (other$sourceQuestionName != null) {
                        return false;
                    }
                } else if (!this$sourceQuestionName.equals(other$sourceQuestionName)) {
                    return false;
                }

                Object this$sourceViewQuestionId = this.getSourceViewQuestionId();
                Object other$sourceViewQuestionId = other.getSourceViewQuestionId();
                if (this$sourceViewQuestionId == null) {
                    if (other$sourceViewQuestionId != null) {
                        return false;
                    }
                } else if (!this$sourceViewQuestionId.equals(other$sourceViewQuestionId)) {
                    return false;
                }

                Object this$choiceIdList = this.getChoiceIdList();
                Object other$choiceIdList = other.getChoiceIdList();
                if (this$choiceIdList == null) {
                    if (other$choiceIdList != null) {
                        return false;
                    }
                } else if (!this$choiceIdList.equals(other$choiceIdList)) {
                    return false;
                }

                Object this$choiceViewIdList = this.getChoiceViewIdList();
                Object other$choiceViewIdList = other.getChoiceViewIdList();
                if (this$choiceViewIdList == null) {
                    if (other$choiceViewIdList != null) {
                        return false;
                    }
                } else if (!this$choiceViewIdList.equals(other$choiceViewIdList)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * This is the hook for the symmetric type check in equals. A subclass that adds its own fields
     * would override it to accept only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AssociationQuestionDTO;
    }

    /**
     * The five fields are folded in a fixed order as result = result * 59 + h, where h is 43 for a
     * null field. For an all-null instance the steps give 102, 6061, 357642, 21100921 and then
     * 1244954382. Every field that equals compares is included, so equal objects hash alike.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $sourceQuestionId = this.getSourceQuestionId();
        result = result * 59 + ($sourceQuestionId == null ? 43 : $sourceQuestionId.hashCode());
        Object $sourceQuestionName = this.getSourceQuestionName();
        result = result * 59 + ($sourceQuestionName == null ? 43 : $sourceQuestionName.hashCode());
        Object $sourceViewQuestionId = this.getSourceViewQuestionId();
        result = result * 59 + ($sourceViewQuestionId == null ? 43 : $sourceViewQuestionId.hashCode());
        Object $choiceIdList = this.getChoiceIdList();
        result = result * 59 + ($choiceIdList == null ? 43 : $choiceIdList.hashCode());
        Object $choiceViewIdList = this.getChoiceViewIdList();
        result = result * 59 + ($choiceViewIdList == null ? 43 : $choiceViewIdList.hashCode());
        return result;
    }

    /**
     * The lists print through their own toString, for example choiceIdList=[3, 5], and null fields
     * print as null.
     */
    public String toString() {
        return "AssociationQuestionDTO(sourceQuestionId=" + this.getSourceQuestionId() + ", sourceQuestionName=" + this.getSourceQuestionName() + ", sourceViewQuestionId=" + this.getSourceViewQuestionId() + ", choiceIdList=" + this.getChoiceIdList() + ", choiceViewIdList=" + this.getChoiceViewIdList() + ")";
    }
}
