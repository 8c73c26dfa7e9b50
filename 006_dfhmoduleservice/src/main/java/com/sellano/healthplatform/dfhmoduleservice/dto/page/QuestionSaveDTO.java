/*
 * Holds the data sent when a question is edited and saved: its id, view id and number, name,
 * description and title, a database, table and field name with a field value, several integer code
 * fields, an optional association object and a list of choices, plus a page index and page size.
 * Each field is reached only through a plain getter and setter that store and return references
 * with no checks or copies. equals, hashCode and toString each read all twenty fields through the
 * getters, so the three agree with one another, and the paging fields count toward equality just
 * like the question data.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.page;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * @Description 题目编辑保存DTO
 **/
@ApiModel("题目DTO")
public class QuestionSaveDTO {
    /**
     *id
     */
    private Long questionId;
    /**
     * ViewId
     */
    @ApiModelProperty(value = "questionViewId")
    private String questionViewId;
    /**
     *题号
     */
    @ApiModelProperty(value = "题号")
    private Long questionNo;

    /**
     * 题目属性：1: 普通题目 2：特殊题目
     */
    @ApiModelProperty(value = "题目属性：1: 普通题目 2：特殊题目", notes = "默认为null", allowableValues =  "1,2")
    private Integer questionAttr;

    /**
     *题目名称
     */
    @ApiModelProperty(value = "题目名称", example = "题目示例")
    private String questionName;

    /**
     * 题目描述
     */
    @ApiModelProperty(value = "题目描述", example = "这是一个描述性的示例题目")
    private String questionInfo;
    /**
     * 数据库名称
     */
    @ApiModelProperty(value = "数据库名称", example = "database_example")
    private String databaseName;
    /**
     * 数据表名称
     */
    @ApiModelProperty(value = "数据表名称", example = "table_example")
    private String tableName;

    /**
     * 数据字段名称
     */
    @ApiModelProperty(value = "数据字段名称", example = "field_example")
    private String fieldName;

    /**
     * The allowableValues list only documents the API for Swagger; nothing in this class checks
     * it, so setQuestionType keeps any Integer, including null or an out-of-range value such as 7.
     */
    @ApiModelProperty(value = "题目类别：1生日 2性别 3 其他", notes = "默认为null", allowableValues =  "1,2,3")
    private Integer questionType;

    /**
     * As with questionType, the values 1 to 3 are documentation only; questionKind is compared by
     * Integer value in equals and hashCode, so two DTOs that differ only in kind are unequal.
     */
    @ApiModelProperty(value = "题目类型：1单选 2多选 3填空", notes = "默认为null", allowableValues =  "1,2,3")
    private Integer questionKind;

    /**
     * The getter and setter keep the same spelling, so the JavaBeans property name derived from
     * getQuesitonStatus and setQuesitonStatus is quesitonStatus, and any name-based mapping has to
     * use that spelling.
     */
    @ApiModelProperty(value = "题目状态：0：不发布 1：发布", notes = "默认为null", allowableValues =  "0,1")
    private Integer quesitonStatus;

    /**
     * 数据字段值
     */
    @ApiModelProperty(value = "数据字段值", example = "field_value_example")
    private String fieldValue;

    /**
     * No allowableValues are given here, so Swagger shows no restriction, and the class stores
     * whatever Integer arrives, not only 1 or 2.
     */
    @ApiModelProperty(value = "更新类型1覆盖，2增量")
    private Integer updateType;

    /**
     * Because this is an Integer rather than a boolean, null is a third state distinct from 0 and
     * 1; equals treats two nulls as equal and hashCode maps null to 43.
     */
    @ApiModelProperty(value = "是否必填0否1是")
    private Integer isFill;

    /**
     * 题目标题
     */
    @ApiModelProperty(value = "题目标题", example = "题目标题示例")
    private String questionTitle;

    /**
     * 关联问题
     */
    @ApiModelProperty(value = "关联问题", example = "field_value_example")
    private AssociationQuestionDTO associationQuestionDTO;

    /**
     * 选项list
     */
    @ApiModelProperty(value = "选项")
    private List<ChoiceSaveDTO> choiceDtoList;

    /**
     * 分页条件约束
     */
    private Integer pageIndex;

    /**
     * Returns the stored Long, which stays null until setQuestionId is called, since the class has
     * only the implicit no-argument constructor and no field initializers.
     */
    public Long getQuestionId() {
        return this.questionId;
    }

    public String getQuestionViewId() {
        return this.questionViewId;
    }

    public Long getQuestionNo() {
        return this.questionNo;
    }

    public Integer getQuestionAttr() {
        return this.questionAttr;
    }

    public String getQuestionName() {
        return this.questionName;
    }

    public String getQuestionInfo() {
        return this.questionInfo;
    }

    public String getDatabaseName() {
        return this.databaseName;
    }

    public String getTableName() {
        return this.tableName;
    }

    public String getFieldName() {
        return this.fieldName;
    }

    public Integer getQuestionType() {
        return this.questionType;
    }

    public Integer getQuestionKind() {
        return this.questionKind;
    }

    public Integer getQuesitonStatus() {
        return this.quesitonStatus;
    }

    public String getFieldValue() {
        return this.fieldValue;
    }

    public Integer getUpdateType() {
        return this.updateType;
    }

    public Integer getIsFill() {
        return this.isFill;
    }

    public String getQuestionTitle() {
        return this.questionTitle;
    }

    public AssociationQuestionDTO getAssociationQuestionDTO() {
        return this.associationQuestionDTO;
    }

    /**
     * Returns the list object itself, not a copy, so adding or removing choices through the
     * returned list changes this DTO, its equality and its hashCode.
     */
    public List<ChoiceSaveDTO> getChoiceDtoList() {
        return this.choiceDtoList;
    }

    public Integer getPageIndex() {
        return this.pageIndex;
    }

    /**
     * pageSize is declared at the very end of the class, after toString; Java lets a method use a
     * field declared later, so this getter and setPageSize work on it normally.
     */
    public Integer getPageSize() {
        return this.pageSize;
    }

    /**
     * Stores the id without any check; null is accepted and is later treated as its own value by
     * equals and hashCode.
     */
    public void setQuestionId(final Long questionId) {
        this.questionId = questionId;
    }

    public void setQuestionViewId(final String questionViewId) {
        this.questionViewId = questionViewId;
    }

    public void setQuestionNo(final Long questionNo) {
        this.questionNo = questionNo;
    }

    public void setQuestionAttr(final Integer questionAttr) {
        this.questionAttr = questionAttr;
    }

    public void setQuestionName(final String questionName) {
        this.questionName = questionName;
    }

    public void setQuestionInfo(final String questionInfo) {
        this.questionInfo = questionInfo;
    }

    public void setDatabaseName(final String databaseName) {
        this.databaseName = databaseName;
    }

    public void setTableName(final String tableName) {
        this.tableName = tableName;
    }

    public void setFieldName(final String fieldName) {
        this.fieldName = fieldName;
    }

    public void setQuestionType(final Integer questionType) {
        this.questionType = questionType;
    }

    public void setQuestionKind(final Integer questionKind) {
        this.questionKind = questionKind;
    }

    public void setQuesitonStatus(final Integer quesitonStatus) {
        this.quesitonStatus = quesitonStatus;
    }

    public void setFieldValue(final String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setUpdateType(final Integer updateType) {
        this.updateType = updateType;
    }

    public void setIsFill(final Integer isFill) {
        this.isFill = isFill;
    }

    public void setQuestionTitle(final String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setAssociationQuestionDTO(final AssociationQuestionDTO associationQuestionDTO) {
        this.associationQuestionDTO = associationQuestionDTO;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this DTO; null is accepted and compared as null in equals.
     */
    public void setChoiceDtoList(final List<ChoiceSaveDTO> choiceDtoList) {
        this.choiceDtoList = choiceDtoList;
    }

    /**
     * pageIndex and pageSize sit in the same object as the question data, so changing either one
     * changes the result of equals and hashCode for this DTO.
     */
    public void setPageIndex(final Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Compares field by field and returns false at the first mismatch, with two nulls counting as
     * equal; Long and Integer fields come first, then the String fields, then the association and
     * choice list, and this order affects only how early a mismatch is found, not the result.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof QuestionSaveDTO)) return false;
        final QuestionSaveDTO other = (QuestionSaveDTO) o;
        // canEqual is asked of the other object, so a subclass that narrows canEqual to its own
        // type makes the comparison fail in both directions, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$questionId = this.getQuestionId();
        final Object other$questionId = other.getQuestionId();
        // Null-safe check used for every field: both null passes, this null with other 5L returns
        // false, and 5L with 5L passes through Long.equals and moves on to the next field.
        if (this$questionId == null ? other$questionId != null : !this$questionId.equals(other$questionId))
            return false;
        final Object this$questionNo = this.getQuestionNo();
        final Object other$questionNo = other.getQuestionNo();
        if (this$questionNo == null ? other$questionNo != null : !this$questionNo.equals(other$questionNo))
            return false;
        final Object this$questionAttr = this.getQuestionAttr();
        final Object other$questionAttr = other.getQuestionAttr();
        if (this$questionAttr == null ? other$questionAttr != null : !this$questionAttr.equals(other$questionAttr))
            return false;
        final Object this$questionType = this.getQuestionType();
        final Object other$questionType = other.getQuestionType();
        if (this$questionType == null ? other$questionType != null : !this$questionType.equals(other$questionType))
            return false;
        final Object this$questionKind = this.getQuestionKind();
        final Object other$questionKind = other.getQuestionKind();
        if (this$questionKind == null ? other$questionKind != null : !this$questionKind.equals(other$questionKind))
            return false;
        final Object this$quesitonStatus = this.getQuesitonStatus();
        final Object other$quesitonStatus = other.getQuesitonStatus();
        if (this$quesitonStatus == null ? other$quesitonStatus != null : !this$quesitonStatus.equals(other$quesitonStatus))
            return false;
        final Object this$updateType = this.getUpdateType();
        final Object other$updateType = other.getUpdateType();
        if (this$updateType == null ? other$updateType != null : !this$updateType.equals(other$updateType))
            return false;
        final Object this$isFill = this.getIsFill();
        final Object other$isFill = other.getIsFill();
        if (this$isFill == null ? other$isFill != null : !this$isFill.equals(other$isFill)) return false;
        // Because the paging fields are compared, two DTOs with identical question data but
        // pageIndex 1 and 2 compare unequal.
        final Object this$pageIndex = this.getPageIndex();
        final Object other$pageIndex = other.getPageIndex();
        if (this$pageIndex == null ? other$pageIndex != null : !this$pageIndex.equals(other$pageIndex)) return false;
        final Object this$pageSize = this.getPageSize();
        final Object other$pageSize = other.getPageSize();
        if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize)) return false;
        final Object this$questionViewId = this.getQuestionViewId();
        final Object other$questionViewId = other.getQuestionViewId();
        if (this$questionViewId == null ? other$questionViewId != null : !this$questionViewId.equals(other$questionViewId))
            return false;
        final Object this$questionName = this.getQuestionName();
        final Object other$questionName = other.getQuestionName();
        if (this$questionName == null ? other$questionName != null : !this$questionName.equals(other$questionName))
            return false;
        final Object this$questionInfo = this.getQuestionInfo();
        final Object other$questionInfo = other.getQuestionInfo();
        if (this$questionInfo == null ? other$questionInfo != null : !this$questionInfo.equals(other$questionInfo))
            return false;
        final Object this$databaseName = this.getDatabaseName();
        final Object other$databaseName = other.getDatabaseName();
        if (this$databaseName == null ? other$databaseName != null : !this$databaseName.equals(other$databaseName))
            return false;
        final Object this$tableName = this.getTableName();
        final Object other$tableName = other.getTableName();
        if (this$tableName == null ? other$tableName != null : !this$tableName.equals(other$tableName)) return false;
        final Object this$fieldName = this.getFieldName();
        final Object other$fieldName = other.getFieldName();
        if (this$fieldName == null ? other$fieldName != null : !this$fieldName.equals(other$fieldName)) return false;
        final Object this$fieldValue = this.getFieldValue();
        final Object other$fieldValue = other.getFieldValue();
        if (this$fieldValue == null ? other$fieldValue != null : !this$fieldValue.equals(other$fieldValue))
            return false;
        final Object this$questionTitle = this.getQuestionTitle();
        final Object other$questionTitle = other.getQuestionTitle();
        if (this$questionTitle == null ? other$questionTitle != null : !this$questionTitle.equals(other$questionTitle))
            return false;
        final Object this$associationQuestionDTO = this.getAssociationQuestionDTO();
        final Object other$associationQuestionDTO = other.getAssociationQuestionDTO();
        // Delegates to AssociationQuestionDTO.equals, so its rules decide the match; if that class
        // does not override equals, only the very same instance counts as equal.
        if (this$associationQuestionDTO == null ? other$associationQuestionDTO != null : !this$associationQuestionDTO.equals(other$associationQuestionDTO))
            return false;
        final Object this$choiceDtoList = this.getChoiceDtoList();
        final Object other$choiceDtoList = other.getChoiceDtoList();
        // List.equals compares size and then each element in order, so the same choices in a
        // different order make the two DTOs unequal.
        if (this$choiceDtoList == null ? other$choiceDtoList != null : !this$choiceDtoList.equals(other$choiceDtoList))
            return false;
        return true;
    }

    /**
     * Returns true for any instance of this class or a subclass; equals calls it on the other side
     * so that a subclass can narrow which objects it accepts.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof QuestionSaveDTO;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each of the twenty fields in the same order equals uses, multiplies
        // by 59 and adds the field's hash, or 43 for null; for example, questionId 7L gives
        // 1*59+7=66, and a null questionNo then gives 66*59+43=3937.
        final int PRIME = 59;
        int result = 1;
        final Object $questionId = this.getQuestionId();
        // int arithmetic wraps on overflow without error, so after a few fields the running result
        // can turn negative, and any int value is a possible hash.
        result = result * PRIME + ($questionId == null ? 43 : $questionId.hashCode());
        final Object $questionNo = this.getQuestionNo();
        result = result * PRIME + ($questionNo == null ? 43 : $questionNo.hashCode());
        final Object $questionAttr = this.getQuestionAttr();
        result = result * PRIME + ($questionAttr == null ? 43 : $questionAttr.hashCode());
        final Object $questionType = this.getQuestionType();
        result = result * PRIME + ($questionType == null ? 43 : $questionType.hashCode());
        final Object $questionKind = this.getQuestionKind();
        result = result * PRIME + ($questionKind == null ? 43 : $questionKind.hashCode());
        final Object $quesitonStatus = this.getQuesitonStatus();
        result = result * PRIME + ($quesitonStatus == null ? 43 : $quesitonStatus.hashCode());
        final Object $updateType = this.getUpdateType();
        result = result * PRIME + ($updateType == null ? 43 : $updateType.hashCode());
        final Object $isFill = this.getIsFill();
        result = result * PRIME + ($isFill == null ? 43 : $isFill.hashCode());
        final Object $pageIndex = this.getPageIndex();
        // Paging fields feed the hash as well, which keeps hashCode consistent with equals, since
        // equal DTOs must share the same page index and size.
        result = result * PRIME + ($pageIndex == null ? 43 : $pageIndex.hashCode());
        final Object $pageSize = this.getPageSize();
        result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
        final Object $questionViewId = this.getQuestionViewId();
        result = result * PRIME + ($questionViewId == null ? 43 : $questionViewId.hashCode());
        final Object $questionName = this.getQuestionName();
        result = result * PRIME + ($questionName == null ? 43 : $questionName.hashCode());
        final Object $questionInfo = this.getQuestionInfo();
        result = result * PRIME + ($questionInfo == null ? 43 : $questionInfo.hashCode());
        final Object $databaseName = this.getDatabaseName();
        result = result * PRIME + ($databaseName == null ? 43 : $databaseName.hashCode());
        final Object $tableName = this.getTableName();
        result = result * PRIME + ($tableName == null ? 43 : $tableName.hashCode());
        final Object $fieldName = this.getFieldName();
        result = result * PRIME + ($fieldName == null ? 43 : $fieldName.hashCode());
        final Object $fieldValue = this.getFieldValue();
        result = result * PRIME + ($fieldValue == null ? 43 : $fieldValue.hashCode());
        final Object $questionTitle = this.getQuestionTitle();
        result = result * PRIME + ($questionTitle == null ? 43 : $questionTitle.hashCode());
        final Object $associationQuestionDTO = this.getAssociationQuestionDTO();
        result = result * PRIME + ($associationQuestionDTO == null ? 43 : $associationQuestionDTO.hashCode());
        final Object $choiceDtoList = this.getChoiceDtoList();
        // The list's hashCode depends on its current elements, so mutating choiceDtoList after
        // using this DTO as a HashSet element or HashMap key changes its hash, and lookups can
        // then miss it.
        result = result * PRIME + ($choiceDtoList == null ? 43 : $choiceDtoList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Joins all twenty fields in declaration order, ending with pageSize; null values print as
        // null through string concatenation, and the association and the choice list print through
        // their own toString.
        return "QuestionSaveDTO(questionId=" + this.getQuestionId() + ", questionViewId=" + this.getQuestionViewId() + ", questionNo=" + this.getQuestionNo() + ", questionAttr=" + this.getQuestionAttr() + ", questionName=" + this.getQuestionName() + ", questionInfo=" + this.getQuestionInfo() + ", databaseName=" + this.getDatabaseName() + ", tableName=" + this.getTableName() + ", fieldName=" + this.getFieldName() + ", questionType=" + this.getQuestionType() + ", questionKind=" + this.getQuestionKind() + ", quesitonStatus=" + this.getQuesitonStatus() + ", fieldValue=" + this.getFieldValue() + ", updateType=" + this.getUpdateType() + ", isFill=" + this.getIsFill() + ", questionTitle=" + this.getQuestionTitle() + ", associationQuestionDTO=" + this.getAssociationQuestionDTO() + ", choiceDtoList=" + this.getChoiceDtoList() + ", pageIndex=" + this.getPageIndex() + ", pageSize=" + this.getPageSize() + ")";
    }

    /**
     * 分页条件约束
     */
    private Integer pageSize;

}
