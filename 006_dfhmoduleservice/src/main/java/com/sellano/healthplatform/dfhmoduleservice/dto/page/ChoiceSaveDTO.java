/*
 * Holds the same choice data as ChoiceDTO, with the id named choiceId, plus String view ids for
 * the choice itself and for its jump target next to their Long ids. Validation groups split the
 * rules. choiceId and choiceViewId are required only under EditGroup, and the other seven fields
 * are required under both AddGroup and EditGroup. The getters and setters only store and return
 * values, while equals, hashCode and toString cover all nine fields through the getters.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.page;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@ApiModel(value = "选项DTO")
public class ChoiceSaveDTO {

    /**
     * choiceId and choiceViewId are each checked on their own, so an edit request must send both.
     * An add request may send either one, both or neither.
     */
    @NotNull(message = "选项ID不能为空",groups = {EditGroup.class})
    @ApiModelProperty(value = "选项ID")
    private Long choiceId;

    @NotNull(message = "选项viewID不能为空",groups = {EditGroup.class})
    @ApiModelProperty(value = "选项viewID")
    private String choiceViewId;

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
     * jumpQuestionId and jumpViewQuestionId are each required in both groups, but no rule ties
     * them together. A request may carry a Long id and a view id that point at different questions
     * and still pass.
     */
    @NotNull(message = "跳题的题目ID不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "跳题的题目ID")
    private Long jumpQuestionId;

    /**
     * Only null is rejected here, so an empty or whitespace-only view id is accepted.
     */
    @NotNull(message = "跳题的题目viewID不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "跳题的题目viewID")
    private String jumpViewQuestionId;

    @NotBlank(message = "映射健康字典类型不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "映射健康字典类型")
    private String dictType;

    @NotBlank(message = "映射健康字典值不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "映射健康字典值")
    private String dictValue;

    public Long getChoiceId() {
        return this.choiceId;
    }

    public String getChoiceViewId() {
        return this.choiceViewId;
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

    public String getJumpViewQuestionId() {
        return this.jumpViewQuestionId;
    }

    public String getDictType() {
        return this.dictType;
    }

    public String getDictValue() {
        return this.dictValue;
    }

    public void setChoiceId(final Long choiceId) {
        this.choiceId = choiceId;
    }

    public void setChoiceViewId(final String choiceViewId) {
        this.choiceViewId = choiceViewId;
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

    public void setJumpViewQuestionId(final String jumpViewQuestionId) {
        this.jumpViewQuestionId = jumpViewQuestionId;
    }

    public void setDictType(final String dictType) {
        this.dictType = dictType;
    }

    public void setDictValue(final String dictValue) {
        this.dictValue = dictValue;
    }

    /**
     * This follows the same contract as ChoiceDTO.equals, over nine fields. The first four checks
     * are written as labeled blocks: a match breaks out of its block, and anything else falls
     * through to return false. This is the same null-safe test as the plain if/else used for the
     * remaining five fields.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ChoiceSaveDTO)) {
            return false;
        } else {
            ChoiceSaveDTO other = (ChoiceSaveDTO)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                // For example, if this choiceId is null and the other's is 5L, the inner null test
                // fails and the else-if is skipped. Control then reaches return false.
                label107: {
                    Object this$choiceId = this.getChoiceId();
                    Object other$choiceId = other.getChoiceId();
                    if (this$choiceId == null) {
                        if (other$choiceId == null) {
                            break label107;
                        }
                    } else if (this$choiceId.equals(other$choiceId)) {
                        break label107;
                    }

                    return false;
                }

                label100: {
                    Object this$choiceNo = this.getChoiceNo();
                    Object other$choiceNo = other.getChoiceNo();
                    if (this$choiceNo == null) {
                        if (other$choiceNo == null) {
                            break label100;
                        }
                    } else if (this$choiceNo.equals(other$choiceNo)) {
                        break label100;
                    }

                    return false;
                }

                label93: {
                    Object this$questionId = this.getQuestionId();
                    Object other$questionId = other.getQuestionId();
                    if (this$questionId == null) {
                        if (other$questionId == null) {
                            break label93;
                        }
                    } else if (this$questionId.equals(other$questionId)) {
                        break label93;
                    }

                    return false;
                }

                label86: {
                    Object this$jumpQuestionId = this.getJumpQuestionId();
                    Object other$jumpQuestionId = other.getJumpQuestionId();
                    if (this$jumpQuestionId == null) {
                        if (other$jumpQuestionId == null) {
                            break label86;
                        }
                    } else if (this$jumpQuestionId.equals(other$jumpQuestionId)) {
                        break label86;
                    }

                    return false;
                }

                // The String fields are compared with String.equals, so case and whitespace count:
                // "Yes" and "yes " differ.
                Object this$choiceViewId = this.getChoiceViewId();
                Object other$choiceViewId = other.getChoiceViewId();
                if (this$choiceViewId == null) {
                    if (other$choiceViewId != null) {
                        return false;
                    }
                } else if (!this$choiceViewId.equals(other$choiceViewId)) {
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

                Object this$jumpViewQuestionId = this.getJumpViewQuestionId();
                Object other$jumpViewQuestionId = other.getJumpViewQuestionId();
                if (this$jumpViewQuestionId == null) {
                    if (other$jumpViewQuestionId != null) {
                        return false;
                    }
                } else if (!this$jumpViewQuestionId.equals(other$jumpViewQuestionId)) {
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
     * This is the type check equals calls on the other object, so that equality stays symmetric if
     * a subclass overrides it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ChoiceSaveDTO;
    }

    /**
     * The order here matches equals: four Long and Integer fields, then five strings, each added
     * as result * 59 plus its hash, or plus 43 for null. With every field null the values run 102,
     * 6061, 357642, 21100921 and 1244954382. The sixth step, 73452308581, wraps to 437864549 in
     * int arithmetic.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $choiceId = this.getChoiceId();
        result = result * 59 + ($choiceId == null ? 43 : $choiceId.hashCode());
        Object $choiceNo = this.getChoiceNo();
        result = result * 59 + ($choiceNo == null ? 43 : $choiceNo.hashCode());
        Object $questionId = this.getQuestionId();
        result = result * 59 + ($questionId == null ? 43 : $questionId.hashCode());
        Object $jumpQuestionId = this.getJumpQuestionId();
        result = result * 59 + ($jumpQuestionId == null ? 43 : $jumpQuestionId.hashCode());
        Object $choiceViewId = this.getChoiceViewId();
        result = result * 59 + ($choiceViewId == null ? 43 : $choiceViewId.hashCode());
        Object $choiceInfo = this.getChoiceInfo();
        result = result * 59 + ($choiceInfo == null ? 43 : $choiceInfo.hashCode());
        Object $jumpViewQuestionId = this.getJumpViewQuestionId();
        result = result * 59 + ($jumpViewQuestionId == null ? 43 : $jumpViewQuestionId.hashCode());
        Object $dictType = this.getDictType();
        result = result * 59 + ($dictType == null ? 43 : $dictType.hashCode());
        Object $dictValue = this.getDictValue();
        result = result * 59 + ($dictValue == null ? 43 : $dictValue.hashCode());
        return result;
    }

    /**
     * Both forms of each id are printed, choiceId beside choiceViewId and jumpQuestionId beside
     * jumpViewQuestionId, which helps spot a mismatched pair in logs.
     */
    public String toString() {
        return "ChoiceSaveDTO(choiceId=" + this.getChoiceId() + ", choiceViewId=" + this.getChoiceViewId() + ", choiceInfo=" + this.getChoiceInfo() + ", choiceNo=" + this.getChoiceNo() + ", questionId=" + this.getQuestionId() + ", jumpQuestionId=" + this.getJumpQuestionId() + ", jumpViewQuestionId=" + this.getJumpViewQuestionId() + ", dictType=" + this.getDictType() + ", dictValue=" + this.getDictValue() + ")";
    }
}
