/*
 * Shared by question create, update and paged query, so each call reads only some fields: content
 * and settings when saving, pageIndex and pageSize when listing. A question can point at a
 * database, table and field together with a value. It carries its choices as a list of ChoiceDTO
 * and its link to a questionnaire as a PageQuestionDTO.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.page;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * 题目DTO（新增、修改、分页查询共用）
 */
@Data
public class QuestionDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "题目ID")
    private Long id;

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

    /**
     * choiceDtoList and pageQuestionDTO nest other DTOs, so Lombok's equals, hashCode and toString
     * for a question also walk through its choices and its questionnaire link.
     */
    @ApiModelProperty(value = "选项")
    private List<ChoiceDTO> choiceDtoList;

    @ApiModelProperty(value = "问卷与题目的关联")
    private PageQuestionDTO pageQuestionDTO;

    @ApiModelProperty(value = "页码")
    private Integer pageIndex;

    @ApiModelProperty(value = "每页条数")
    private Integer pageSize;
}
