/*
 * Serves both as the filter for a paged template query and as the body for creating or updating a
 * template, so which fields matter depends on the call: id for an update, pageIndex and pageSize
 * for listing. drugDetail holds the template's drugs as one string rather than as a list.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.template;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 处方模板：查询条件（含分页）与新增/修改内容
 */
@Data
@ApiModel(value = "处方模板DTO")
public class MosPrescriptionTemplateDto {

    @ApiModelProperty("模板id（修改时必传）")
    private Long id;

    @ApiModelProperty("模板名字")
    private String templateName;

    @ApiModelProperty("模板类型：1-西药/中成药，2-中药")
    private Integer templateType;

    @ApiModelProperty("分享类型：1-公共，2-个人")
    private Integer shareType;

    @ApiModelProperty("医生id")
    private Integer doctorId;

    @ApiModelProperty("医生姓名")
    private String doctorName;

    @ApiModelProperty("备注")
    private String remark;

    @ApiModelProperty("模板药品详情")
    private String drugDetail;

    @ApiModelProperty(value = "页码", example = "1")
    private Long pageIndex;

    @ApiModelProperty(value = "每页数量", example = "20")
    private Long pageSize;
}
