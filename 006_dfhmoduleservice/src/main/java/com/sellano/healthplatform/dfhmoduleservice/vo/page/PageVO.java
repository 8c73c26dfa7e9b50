/*
 * Holds one questionnaire's data as a serializable object; Lombok's @Data generates its getters,
 * setters, equals, hashCode and toString, and the Swagger annotations describe the fields in
 * generated API docs.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.page;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@ApiModel(value = "问卷VO")
public class PageVO implements Serializable {

    /**
     * Keeping this fixed lets previously serialized instances still deserialize after recompiling,
     * as long as field changes stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "问卷ID")
    private Long id;
    @ApiModelProperty(value = "问卷名称")
    private String pageName;
    @ApiModelProperty(value = "问卷封面的地址")
    private String pageIcon;
    @ApiModelProperty(value = "问卷说明")
    private String pageExplain;
    @ApiModelProperty(value = "问卷简介")
    private String pageIntroduction;
    @ApiModelProperty(value = "是否展示介绍：0：不展示 1：展示")
    private Integer ifShowIntroduction;
    @ApiModelProperty(value = "问卷类型：1 心血管问卷 2骨肌健康测评、3 生活方式测评、4 综合测评、5 随访问卷、6 调查问卷")
    private Integer pageType;
    @ApiModelProperty(value = "问卷依据")
    private String pageBase;
    @ApiModelProperty(value = "问卷状态：0：不发布 1：发布 2：草稿")
    private Integer pageStatus;
    @ApiModelProperty(value = "二维码信息图片的地址")
    private String qrCodeImg;
    @ApiModelProperty(value = "0：不删除 1：删除")
    private Integer isDel;
    @ApiModelProperty(value = "创建人姓名")
    private String creator;
    @ApiModelProperty(value = "viewId")
    private String viewId;
    /**
     * These audit fields have no Swagger description, so API docs list them by name only.
     */
    private Long creatorId;
    private String updateName;
    private Date createTime;
    private Date updateTime;
    @ApiModelProperty(value = "时长")
    private String answerDuration;
    /**
     * Numeric fields use wrapper types, so an unset value stays null rather than zero.
     */
    @ApiModelProperty(value = "题目数")
    private Integer questionSum;
}
