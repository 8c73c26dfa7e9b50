/*
 * Represents one question of a form page together with its options. Besides the text and type
 * codes, it names a database, a table and a field, plus a field value, which tie the question to a
 * stored column. The question's ChoiceVO options are nested in choiceVOList. Lombok's @Data
 * generates the accessors, and Serializable lets instances cross Java serialization.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.page;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 题目VO
 */
@Data
public class QuestionVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "题目ID")
    private Long id;

    @ApiModelProperty(value = "viewId")
    private String viewId;

    @ApiModelProperty(value = "题目属性")
    private Integer questionAttr;

    @ApiModelProperty(value = "题目名称")
    private String questionName;

    @ApiModelProperty(value = "题目标题")
    private String questionTitle;

    @ApiModelProperty(value = "题目说明")
    private String questionInfo;

    @ApiModelProperty(value = "关联库名")
    private String databaseName;

    @ApiModelProperty(value = "关联表名")
    private String tableName;

    @ApiModelProperty(value = "关联字段名")
    private String fieldName;

    @ApiModelProperty(value = "题型")
    private Integer questionType;

    @ApiModelProperty(value = "题目类别")
    private Integer questionKind;

    /**
     * The getter and the serialized key follow this exact spelling, so renaming the field changes
     * the API field name.
     */
    @ApiModelProperty(value = "题目状态")
    private Integer quesitonStatus;

    @ApiModelProperty(value = "关联字段值")
    private String fieldValue;

    @ApiModelProperty(value = "更新方式")
    private Integer updateType;

    @ApiModelProperty(value = "0题目")
    private Integer type;

    @ApiModelProperty(value = "是否必填")
    private Integer isFill;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "修改时间")
    private Date updateTime;

    /**
     * Keeps the options in list order; it is null until set, since no default is assigned.
     */
    @ApiModelProperty(value = "选项")
    private List<ChoiceVO> choiceVOList;
}
