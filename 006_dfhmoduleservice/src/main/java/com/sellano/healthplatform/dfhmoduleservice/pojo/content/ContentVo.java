/*
 * Carries one content item, either a video or an article, to and from API callers. Lombok
 * generates a getter and setter for every field, and the Swagger annotations describe each field
 * in the API docs. Two nested lists hold the second-level categories and the quiz questions, so
 * one object can return a whole item with its classification and answers.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.content;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Getter
@Setter
@ApiModel(value="ContentVo对象", description="内容")
public class ContentVo implements Serializable {

    /**
     * Fixed at 1 so serialized forms stay compatible across recompiles while the value is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "内容id")
    private Integer contentId;

    @ApiModelProperty(value = "内容素材ID")
    private Integer contentMaterialId;

    /**
     * Column code: 1 popular science, 2 exercise course, 3 popular-science course.
     */
    @ApiModelProperty(value = "所属栏目 1科普 2运动课程 3科普课程")
    private Integer belongColumn;

    @ApiModelProperty(value = "内容编码")
    private String contentCode;

    @ApiModelProperty(value = "内容自编码-编号")
    private String contentSelfCode;

    @ApiModelProperty(value = "内容标题")
    private String contentTitle;

    /**
     * Type code: 1 video, 2 article.
     */
    @ApiModelProperty(value = "内容类型  1 视频 2 文章")
    private Integer contentType;

    @ApiModelProperty(value = "内容分类 一级分类ID")
    private Integer contentClassesId;

    @ApiModelProperty(value = "内容分类 一级分类名称")
    private String contentClassesName;

    @ApiModelProperty(value = "内容分类 二级分类")
    List<ContentClassesSublistVo> classesSublistVos;

    @ApiModelProperty(value = "适用人群(疾病标签编码)")
    private String applyIllness;

    @ApiModelProperty(value = "适用人群描述(疾病标签描述)")
    private String applyIllnessDesc;

    @ApiModelProperty(value = "作者")
    private String author;

    @ApiModelProperty(value = "作者头像")
    private String avatar;

    @ApiModelProperty(value = "内容封面")
    private String contentCover;

    @ApiModelProperty(value = "内容封底")
    private String contentBackCover;

    @ApiModelProperty(value = "视频地址")
    private String videoUrl;

    @ApiModelProperty(value = "视频简介")
    private String videoIntro;

    @ApiModelProperty(value = "视频时长")
    private Integer videoDuration;

    @ApiModelProperty(value = "视频宽度")
    private Integer videoWidth;

    @ApiModelProperty(value = "视频高度")
    private Integer videoHeight;

    @ApiModelProperty(value = "内容正文")
    private String contentText;

    @ApiModelProperty(value = "文章内容语音url")
    private String contentAudioUrl;

    /**
     * Flags here and below use 1 for yes and 2 for no, not 0 and 1.
     */
    @ApiModelProperty(value = "是否有答题  1 是 2 否")
    private Integer ifAnswer;

    @ApiModelProperty(value = "是否推送 1是 2否")
    private Integer ifPush;

    @ApiModelProperty(value = "推送排序")
    private Integer pushSort;

    /**
     * Recommendation code from 1 to 4: ease the crisis, find the cause, teach methods, promote
     * services.
     */
    @ApiModelProperty(value = "推荐分类 1->下危机 2->找原因 3->教方法 4->推服务")
    private Integer recommendType;

    /**
     * Status 1 means unpublished and 2 means published.
     */
    @ApiModelProperty(value = "状态 1 未发布 2 已发布")
    private Integer status;

    @ApiModelProperty(value = "创建者ID")
    private Integer creatorId;

    @ApiModelProperty(value = "创建人名称")
    private String creatorName;

    @ApiModelProperty(value = "活动创建时间")
    private Date createTime;

    @ApiModelProperty(value = "修改人")
    private String updateName;

    @ApiModelProperty(value = "修改时间")
    private Date updateTime;

    /**
     * Soft-delete marker where 0 means normal and 1 means deleted, unlike the 1/2 flags above.
     */
    @ApiModelProperty(value = "0正常1删除")
    private Integer isDel;

    /**
     * Like classesSublistVos, this field is package-private, and its accessors still come from the
     * class-level Lombok annotations.
     */
    @ApiModelProperty(value = "问题集合")
    List<ContentAnswerVo> answerSublistVo;

}
