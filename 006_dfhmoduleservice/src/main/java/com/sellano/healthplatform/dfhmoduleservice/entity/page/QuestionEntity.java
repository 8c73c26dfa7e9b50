/*
 * Holds one question row of the question table, mapped by MyBatis-Plus through @TableName. Each
 * row carries the text shown for the question, the database, table and field names the question is
 * tied to, and integer codes for attribute, category, kind, status, update mode and whether an
 * answer is required. Getters and setters read and write the fields directly with no checks.
 * equals, hashCode and toString all walk the same fourteen fields declared here, so nothing
 * inherited from BaseEntity takes part in any of them.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.page;

import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 页面类问答实体
 */
@ApiModel(description = "题目实体")
@TableName("question")
public class QuestionEntity extends BaseEntity {

    /**
     * Kept at 1 so that serialized instances stay readable as long as the class shape stays
     * compatible; changing it makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;


    /**
     * The allowed values live only in the Swagger annotation; the setter below takes any Integer,
     * including null, and the same holds for every integer code field in this class.
     */
    @ApiModelProperty(value = "题目属性：1: 普通题目 2：特殊题目", notes = "默认为null", allowableValues = "1,2")
    private Integer questionAttr;

    @ApiModelProperty(value = "题目名称",example = "题目示例")
    private String questionName;

    @ApiModelProperty(value = "题目标题",example = "题目标题示例")
    private String questionTitle;

    @ApiModelProperty(value = "题目描述",example = "这是一个描述性的示例题目")
    private String questionInfo;

    /**
     * This field and the next two are names stored as plain text; nothing in this class checks
     * that the database, table or field actually exists.
     */
    @ApiModelProperty(value = "数据库名称",example = "database_example")
    private String databaseName;

    @ApiModelProperty(value = "数据表名称",example = "table_example")
    private String tableName;

    @ApiModelProperty(value = "数据字段名称",example = "field_example")
    private String fieldName;

    /**
     * Shares the range 1 to 3 with questionKind below but describes something else, so copying one
     * into the other would still pass unnoticed here.
     */
    @ApiModelProperty(value = "题目类别：1生日 2性别 3 其他", notes = "默认为null", allowableValues = "1,2,3")
    private Integer questionType;

    @ApiModelProperty(value = "题目类型：1单选 2多选 3填空", notes = "默认为null", allowableValues = "1,2,3")
    private Integer questionKind;

    @ApiModelProperty(value = "题目状态：0：不发布 1：发布", notes = "默认为null", allowableValues = "0,1")
    private Integer quesitonStatus;

    /**
     * Kept as a String whatever the column named by fieldName holds, so any conversion to another
     * type is left to the code that reads it.
     */
    @ApiModelProperty(value = "数据字段值",example = "field_value_example")
    private String fieldValue;

    @ApiModelProperty("更新类型1覆盖，2增量")
    private Integer updateType;

    @ApiModelProperty("")
    private Integer type;

    /**
     * An Integer rather than a boolean, so null is a third state, separate from 0, that callers
     * must handle before comparing.
     */
    @ApiModelProperty("是否必填0否1是")
    private Integer isFill;

    public Integer getQuestionAttr() {
        return questionAttr;
    }

    public String getQuestionName() {
        return questionName;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getQuestionInfo() {
        return questionInfo;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getTableName() {
        return tableName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public Integer getQuestionKind() {
        return questionKind;
    }

    public Integer getQuesitonStatus() {
        return quesitonStatus;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public Integer getUpdateType() {
        return updateType;
    }

    public Integer getType() {
        return type;
    }

    public Integer getIsFill() {
        return isFill;
    }

    public void setQuestionAttr(final Integer questionAttr) {
        this.questionAttr = questionAttr;
    }

    public void setQuestionName(final String questionName) {
        this.questionName = questionName;
    }

    public void setQuestionTitle(final String questionTitle) {
        this.questionTitle = questionTitle;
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

    public void setType(final Integer type) {
        this.type = type;
    }

    public void setIsFill(final Integer isFill) {
        this.isFill = isFill;
    }

    /**
     * Checks the seven Integer fields first and then the seven String fields, each null-safe: two
     * nulls match, and null against a value does not. Two instances that differ only in inherited
     * fields therefore count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof QuestionEntity)) {
            return false;
        }
        final QuestionEntity other = (QuestionEntity) o;
        // Asking the other side's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to refuse plain QuestionEntity instances.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$questionAttr = this.getQuestionAttr();
        final Object other$questionAttr = other.getQuestionAttr();
        // If this side is null, the other side must also be null; otherwise Integer.equals
        // decides. Every later check follows this same pattern.
        if (this$questionAttr == null ? other$questionAttr != null : !this$questionAttr.equals(other$questionAttr)) {
            return false;
        }
        final Object this$questionType = this.getQuestionType();
        final Object other$questionType = other.getQuestionType();
        if (this$questionType == null ? other$questionType != null : !this$questionType.equals(other$questionType)) {
            return false;
        }
        final Object this$questionKind = this.getQuestionKind();
        final Object other$questionKind = other.getQuestionKind();
        if (this$questionKind == null ? other$questionKind != null : !this$questionKind.equals(other$questionKind)) {
            return false;
        }
        final Object this$quesitonStatus = this.getQuesitonStatus();
        final Object other$quesitonStatus = other.getQuesitonStatus();
        if (this$quesitonStatus == null ? other$quesitonStatus != null : !this$quesitonStatus.equals(other$quesitonStatus)) {
            return false;
        }
        final Object this$updateType = this.getUpdateType();
        final Object other$updateType = other.getUpdateType();
        if (this$updateType == null ? other$updateType != null : !this$updateType.equals(other$updateType)) {
            return false;
        }
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) {
            return false;
        }
        final Object this$isFill = this.getIsFill();
        final Object other$isFill = other.getIsFill();
        if (this$isFill == null ? other$isFill != null : !this$isFill.equals(other$isFill)) {
            return false;
        }
        final Object this$questionName = this.getQuestionName();
        final Object other$questionName = other.getQuestionName();
        if (this$questionName == null ? other$questionName != null : !this$questionName.equals(other$questionName)) {
            return false;
        }
        final Object this$questionTitle = this.getQuestionTitle();
        final Object other$questionTitle = other.getQuestionTitle();
        if (this$questionTitle == null ? other$questionTitle != null : !this$questionTitle.equals(other$questionTitle)) {
            return false;
        }
        final Object this$questionInfo = this.getQuestionInfo();
        final Object other$questionInfo = other.getQuestionInfo();
        if (this$questionInfo == null ? other$questionInfo != null : !this$questionInfo.equals(other$questionInfo)) {
            return false;
        }
        final Object this$databaseName = this.getDatabaseName();
        final Object other$databaseName = other.getDatabaseName();
        if (this$databaseName == null ? other$databaseName != null : !this$databaseName.equals(other$databaseName)) {
            return false;
        }
        final Object this$tableName = this.getTableName();
        final Object other$tableName = other.getTableName();
        if (this$tableName == null ? other$tableName != null : !this$tableName.equals(other$tableName)) {
            return false;
        }
        final Object this$fieldName = this.getFieldName();
        final Object other$fieldName = other.getFieldName();
        if (this$fieldName == null ? other$fieldName != null : !this$fieldName.equals(other$fieldName)) {
            return false;
        }
        final Object this$fieldValue = this.getFieldValue();
        final Object other$fieldValue = other.getFieldValue();
        if (this$fieldValue == null ? other$fieldValue != null : !this$fieldValue.equals(other$fieldValue)) {
            return false;
        }
        return true;
    }

    /**
     * Returns true for this class and any subclass. A subclass that adds its own fields to equals
     * would override this to accept only its own kind.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof QuestionEntity;
    }

    /**
     * Folds the fields in the same order as equals, starting at 1 and adding each field's hash, or
     * 43 for null, after multiplying by 59. For example, a null questionAttr gives 1*59+43 = 102,
     * and a questionType of 2 then gives 102*59+2 = 6020. int overflow just wraps. Because equal
     * objects always hash alike, changing a field while the object sits in a HashSet or is a
     * HashMap key makes it unreachable there.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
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
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $isFill = this.getIsFill();
        result = result * PRIME + ($isFill == null ? 43 : $isFill.hashCode());
        final Object $questionName = this.getQuestionName();
        result = result * PRIME + ($questionName == null ? 43 : $questionName.hashCode());
        final Object $questionTitle = this.getQuestionTitle();
        result = result * PRIME + ($questionTitle == null ? 43 : $questionTitle.hashCode());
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
        return result;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, not the order used by equals. Null fields appear
        // as the text null, and inherited fields are left out.
        return "QuestionEntity(questionAttr=" + this.getQuestionAttr() + ", questionName=" + this.getQuestionName() + ", questionTitle=" + this.getQuestionTitle() + ", questionInfo=" + this.getQuestionInfo() + ", databaseName=" + this.getDatabaseName() + ", tableName=" + this.getTableName() + ", fieldName=" + this.getFieldName() + ", questionType=" + this.getQuestionType() + ", questionKind=" + this.getQuestionKind() + ", quesitonStatus=" + this.getQuesitonStatus() + ", fieldValue=" + this.getFieldValue() + ", updateType=" + this.getUpdateType() + ", type=" + this.getType() + ", isFill=" + this.getIsFill() + ")";
    }
}
