/*
 * Holds one question's place in a questionnaire, linking page and question ids, an optional jump
 * source question and choice, and an order number; Lombok's @Data supplies accessors and equality.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.page;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel("问卷题目VO")
public class PageQuestionVO implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "问卷题目ID")
    private Long id;

    @ApiModelProperty(value = "问卷ID")
    private Long pageId;

    @ApiModelProperty(value = "题目ID")
    private Long questionId;

    @ApiModelProperty(value = "跳题的源头题目ID")
    private Long quesitonSourceId;

    @ApiModelProperty(value = "跳题的源头题目选项ID")
    private Long choiceSourceId;

    @ApiModelProperty(value = "题目序号")
    private Long quesitonNo;

}
