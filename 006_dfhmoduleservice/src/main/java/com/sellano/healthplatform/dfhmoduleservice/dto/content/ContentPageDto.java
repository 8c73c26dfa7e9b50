/*
 * Query parameters for a paged content search. Beyond the material query's filters, it adds
 * publish status, column, several recommend types, a list of category IDs, a free search term and
 * illness tags.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.content;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotNull;

@Data
public class ContentPageDto {

    @NotNull
    private Integer pageSize = 10;
    @NotNull
    private Integer pageIndex = 1;

    @ApiModelProperty("内容类型  1 视频 2 文章")
    private Integer contentType;
    @ApiModelProperty("状态 1未发布 2 已发布 ")
    private Integer status;
    @ApiModelProperty("所属栏目 1科普 2运动课程 3科普课程")
    private Integer belongColumn;
    /**
     * Several recommend type codes may be sent in one query; each entry uses the codes listed in
     * the label.
     */
    @ApiModelProperty("推荐分类 1->下危机 2->找原因 3->教方法 4->推服务")
    private List<Integer> recommendTypes;
    @ApiModelProperty("内容分类 一级分类ID")
    private String contentClassesId;

    @ApiModelProperty("内容分类id集合")
    private List<ContentClassesParam> classesIdParams;
    @ApiModelProperty("内容标题")
    private String contentTitle;
    @ApiModelProperty("搜索字段")
    private String searchParam;
    /**
     * Several illness tags arrive as one string joined with English commas, for example two tags
     * sent as "a,b".
     */
    @ApiModelProperty("用户端查询传入疾病标签字段-多个标签用英文,拼接")
    private String applyIllness;
    
}
