/*
 * Maps one row of the page_question table, linking a page id to a question id and carrying the
 * question's name, source, choice source and order number. The class declares no @TableId field of
 * its own. Lombok builds chained setters and equals that include BaseEntity fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.page;

import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@TableName("page_question")
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class PageQuestionEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * 页面ID
     */
    private Long pageId;

    /**
     * 问题ID
     */
    private Long questionId;

    /**
     * 问题名称
     */
    private String questionName;

    /**
     * 问题源ID
     */
    private Long quesitonSourceId;

    /**
     * 问题源名称
     */
    private String quesitonSourceName;

    /**
     * 选择源id
     */
    private String choiceSourceId;

    /**
     * 问题序号
     */
    private Long quesitonNo;

    /**
     * The Swagger text defines 0 as optional and 1 as required.
     */
    @ApiModelProperty("是否必填0否1是")
    private Integer isFill;
}
