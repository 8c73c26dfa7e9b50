/*
 * Input DTO for one content item, either a video or an article. It covers the item's column,
 * category placement, author, media details, body text, push and recommendation settings, status
 * and audit names. Quiz questions travel alongside it in answerDtoList. Lombok generates the
 * accessors and a toString that also prints those nested questions.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.content;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 内容 - 入参
 * </p>
 *
 */
@Getter
@Setter
@ToString
@ApiModel(value="ContentDto对象", description="内容")
public class ContentDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both ids are documented as supplied only when editing existing content, so they stay empty
     * on creation.
     */
    @ApiModelProperty("内容id   修改时传入")
    private Integer contentId;

    @ApiModelProperty("内容素材id   修改时传入")
    private Integer contentMaterialId;

    @ApiModelProperty("所属栏目 1科普 2运动课程 3科普课程")
    private Integer belongColumn;

    @ApiModelProperty("内容标题")
    private String contentTitle;

    @ApiModelProperty("内容编码")
    private String contentCode;

    @ApiModelProperty("内容类型  1 视频 2 文章")
    private Integer contentType;

    @ApiModelProperty("内容分类 一级分类ID")
    private Integer contentClassesId;

    /**
     * The first-level category is a single id while the second-level categories are a list, which
     * matches the shape of ContentClassesParam.
     */
    @ApiModelProperty("内容分类 二级分类ID集合")
    private List<Integer> contentClassesSubIds;

    @ApiModelProperty("适用疾病标签字段-多个标签用英文,拼接 传空代表适用所有人群")
    private String applyIllness;

    @ApiModelProperty("作者")
    private String author;

    @ApiModelProperty("作者头像")
    private String avatar;

    @ApiModelProperty("内容封面")
    private String contentCover;

    @ApiModelProperty("视频地址 /文章音频地址")
    private String videoUrl;

    @ApiModelProperty("视频简介")
    private String videoIntro;

    @ApiModelProperty("视频时长")
    private Integer videoDuration;

    @ApiModelProperty("视频宽度")
    private Integer videoWidth;

    @ApiModelProperty("视频高度")
    private Integer videoHeight;

    @ApiModelProperty("内容正文")
    private String contentText;

    @ApiModelProperty("是否有答题  1 是 2 否")
    private Integer ifAnswer;

    @ApiModelProperty("是否推送 1是 2否")
    private Integer ifPush;

    @ApiModelProperty("推送排序")
    private Integer pushSort;

    @ApiModelProperty("推荐分类 1->下危机 2->找原因 3->教方法 4->推服务")
    private Integer recommendType;

    @ApiModelProperty("状态 1 未发布 2 已发布")
    private Integer status;

    @ApiModelProperty("创建者ID")
    private Integer creatorId;

    @ApiModelProperty("创建人名称")
    private String creatorName;

    @ApiModelProperty("修改人")
    private String updateName;

    @ApiModelProperty("0正常 1删除")
    private Integer isDel;

    /**
     * This field is package-private, but class-level Lombok still generates its accessors. Each
     * element is a Serializable ContentAnswerDto.
     */
    @ApiModelProperty("问题集合")
    List<ContentAnswerDto> answerDtoList;
}
