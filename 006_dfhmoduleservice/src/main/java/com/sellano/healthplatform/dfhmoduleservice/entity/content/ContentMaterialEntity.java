/*
 * Holds one row of content_material, the main record for a piece of content. It carries the
 * column, the type (video or article), two codes, a title, a first-level category, illness tags,
 * author details, a cover, video properties, body text, quiz and push flags, a recommend type and
 * audit fields. ContentAnswerEntity and ContentEntity refer back to it by its id, and
 * contentClassesId points at a ContentClassesEntity. The video fields and contentText sit side by
 * side on every row whatever contentType says, and the class neither clears nor checks either set.
 * Every accessor passes its value straight through.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.content;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * Bound to content_material by explicit name. With IdType.AUTO the database creates id on insert,
 * and MyBatis-Plus stores the result back on the object, so any id set beforehand is not how keys
 * are meant to be assigned.
 */
@TableName("content_material")
@ApiModel(value = "ContentMaterialEntity对象", description = "内容素材")
public class ContentMaterialEntity implements Serializable {

    /**
     * Held constant so serialized copies survive recompiles as long as field types stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 所属栏目 1科普 2运动课程 3科普课程
     */
    @ApiModelProperty("所属栏目 1科普 2运动课程 3科普课程")
    private Integer belongColumn;

    /**
     * 内容类型  1 视频 2 文章
     */
    @ApiModelProperty("内容类型  1 视频 2 文章")
    private Integer contentType;

    /**
     * 内容编码
     */
    @ApiModelProperty("内容编码")
    private String contentCode;

    /**
     * 内容自编码
     */
    @ApiModelProperty("内容自编码")
    private String contentSelfCode;

    /**
     * 内容标题
     */
    @ApiModelProperty("内容标题")
    private String contentTitle;

    /**
     * 内容分类 一级分类ID
     */
    @ApiModelProperty("内容分类 一级分类ID")
    private Integer contentClassesId;

    /**
     * 适用疾病 -- 多个疾病标签用,拼接
     */
    @ApiModelProperty("适用疾病 -- 多个疾病标签用,拼接")
    private String applyIllness;

    /**
     * 作者
     */
    @ApiModelProperty("作者")
    private String author;

    /**
     * 作者头像
     */
    @ApiModelProperty("作者头像")
    private String avatar;

    /**
     * 内容封面
     */
    @ApiModelProperty("内容封面")
    private String contentCover;

    /**
     * 视频地址
     */
    @ApiModelProperty("视频地址")
    private String videoUrl;

    /**
     * 视频简介
     */
    @ApiModelProperty("视频简介")
    private String videoIntro;

    /**
     * 视频时长
     */
    @ApiModelProperty("视频时长")
    private Integer videoDuration;

    /**
     * 视频宽度
     */
    @ApiModelProperty("视频宽度")
    private Integer videoWidth;

    /**
     * 视频高度
     */
    @ApiModelProperty("视频高度")
    private Integer videoHeight;

    /**
     * 内容正文
     */
    @ApiModelProperty("内容正文")
    private String contentText;

    /**
     * 是否有答题  1 是 2 否
     */
    @ApiModelProperty("是否有答题  1 是 2 否")
    private Integer ifAnswer;

    /**
     * 是否推送 1是 2否
     */
    @ApiModelProperty("是否推送 1是 2否")
    private Integer ifPush;

    /**
     * 推送排序
     */
    @ApiModelProperty("推送排序")
    private Integer pushSort;

    /**
     * 推荐分类 1->下危机 2->找原因 3->教方法 4->推服务
     */
    @ApiModelProperty("推荐分类 1->下危机 2->找原因 3->教方法 4->推服务")
    private Integer recommendType;

    /**
     * 创建者ID
     */
    @ApiModelProperty("创建者ID")
    private Integer creatorId;

    /**
     * 创建人名称
     */
    @ApiModelProperty("创建人名称")
    private String creatorName;

    /**
     * 活动创建时间
     */
    @ApiModelProperty("活动创建时间")
    private Date createTime;

    /**
     * 修改人
     */
    @ApiModelProperty("修改人")
    private String updateName;

    /**
     * 修改时间
     */
    @ApiModelProperty("修改时间")
    private Date updateTime;

    /**
     * 0正常1删除
     */
    @ApiModelProperty("0正常1删除")
    private Integer isDel;

    /**
     * ID
     */
    public Integer getId() {
        return id;
    }

    /**
     * 所属栏目 1科普 2运动课程 3科普课程
     */
    public Integer getBelongColumn() {
        // Uses the same 1 to 3 codes as ContentClassesEntity.belongColumn. Nothing here forces a
        // material's column to match the column of the category named by contentClassesId.
        return belongColumn;
    }

    /**
     * 内容类型  1 视频 2 文章
     */
    public Integer getContentType() {
        // Only 1 and 2 are listed. With contentType 2 (article), the video fields can still hold
        // values, since no setter clears them.
        return contentType;
    }

    /**
     * 内容编码
     */
    public String getContentCode() {
        // Neither this code nor contentSelfCode is checked here for format or uniqueness. Any such
        // rule has to come from the table or from callers.
        return contentCode;
    }

    /**
     * 内容自编码
     */
    public String getContentSelfCode() {
        return contentSelfCode;
    }

    /**
     * 内容标题
     */
    public String getContentTitle() {
        return contentTitle;
    }

    /**
     * 内容分类 一级分类ID
     */
    public Integer getContentClassesId() {
        // Holds a first-level category id only. This class has no field for a second-level
        // category, so a ContentClassesSublistEntity choice is not stored on this row.
        return contentClassesId;
    }

    /**
     * 适用疾病 -- 多个疾病标签用,拼接
     */
    public String getApplyIllness() {
        // Returned as one joined string: "a,b" splits on the comma into two tags. In Java,
        // "".split(",") yields one empty element rather than none, so an empty value needs its own
        // check. A tag that itself contains a comma cannot survive the split.
        return applyIllness;
    }

    /**
     * 作者
     */
    public String getAuthor() {
        return author;
    }

    /**
     * 作者头像
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * 内容封面
     */
    public String getContentCover() {
        return contentCover;
    }

    /**
     * 视频地址
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * 视频简介
     */
    public String getVideoIntro() {
        return videoIntro;
    }

    /**
     * 视频时长
     */
    public Integer getVideoDuration() {
        // A plain Integer with no unit fixed by this class, so every writer and reader must agree
        // on the unit.
        return videoDuration;
    }

    /**
     * 视频宽度
     */
    public Integer getVideoWidth() {
        // Width and height are stored separately. Anything derived from them, such as the ratio of
        // 1920 to 1080, is computed outside this class, and a null on either side leaves it
        // undefined.
        return videoWidth;
    }

    /**
     * 视频高度
     */
    public Integer getVideoHeight() {
        return videoHeight;
    }

    /**
     * 内容正文
     */
    public String getContentText() {
        return contentText;
    }

    /**
     * 是否有答题  1 是 2 否
     */
    public Integer getIfAnswer() {
        // 1 means yes and 2 means no, so a test like != 0 reads 2 as yes; compare against 1. The
        // answers themselves live in content_answer, keyed by this row's id, and this flag is not
        // kept in step with them here.
        return ifAnswer;
    }

    /**
     * 是否推送 1是 2否
     */
    public Integer getIfPush() {
        // Uses the same 1/2 convention as ifAnswer, where 2 means not pushed.
        return ifPush;
    }

    /**
     * 推送排序
     */
    public Integer getPushSort() {
        // Kept whatever ifPush holds, so a row with ifPush 2 can still carry a pushSort value.
        // Readers decide whether to ignore it.
        return pushSort;
    }

    /**
     * 推荐分类 1->下危机 2->找原因 3->教方法 4->推服务
     */
    public Integer getRecommendType() {
        // Four codes, 1 to 4, are listed. Any other Integer, including null, is stored unchanged,
        // because the setter does not check the range.
        return recommendType;
    }

    /**
     * 创建者ID
     */
    public Integer getCreatorId() {
        return creatorId;
    }

    /**
     * 创建人名称
     */
    public String getCreatorName() {
        return creatorName;
    }

    /**
     * 活动创建时间
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * 修改人
     */
    public String getUpdateName() {
        return updateName;
    }

    /**
     * 修改时间
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * 0正常1删除
     */
    public Integer getIsDel() {
        // 0/1 here, while the yes/no flags on this class use 1/2, so the same check cannot be
        // reused for both.
        return isDel;
    }

    /**
     * ID
     */
    public void setId(final Integer id) {
        this.id = id;
    }

    /**
     * 所属栏目 1科普 2运动课程 3科普课程
     */
    public void setBelongColumn(final Integer belongColumn) {
        this.belongColumn = belongColumn;
    }

    /**
     * 内容类型  1 视频 2 文章
     */
    public void setContentType(final Integer contentType) {
        this.contentType = contentType;
    }

    /**
     * 内容编码
     */
    public void setContentCode(final String contentCode) {
        this.contentCode = contentCode;
    }

    /**
     * 内容自编码
     */
    public void setContentSelfCode(final String contentSelfCode) {
        this.contentSelfCode = contentSelfCode;
    }

    /**
     * 内容标题
     */
    public void setContentTitle(final String contentTitle) {
        this.contentTitle = contentTitle;
    }

    /**
     * 内容分类 一级分类ID
     */
    public void setContentClassesId(final Integer contentClassesId) {
        this.contentClassesId = contentClassesId;
    }

    /**
     * 适用疾病 -- 多个疾病标签用,拼接
     */
    public void setApplyIllness(final String applyIllness) {
        // Stores the joined string as given. Spaces around commas, as in "a, b", stay part of the
        // tags unless callers trim them.
        this.applyIllness = applyIllness;
    }

    /**
     * 作者
     */
    public void setAuthor(final String author) {
        this.author = author;
    }

    /**
     * 作者头像
     */
    public void setAvatar(final String avatar) {
        this.avatar = avatar;
    }

    /**
     * 内容封面
     */
    public void setContentCover(final String contentCover) {
        this.contentCover = contentCover;
    }

    /**
     * 视频地址
     */
    public void setVideoUrl(final String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * 视频简介
     */
    public void setVideoIntro(final String videoIntro) {
        this.videoIntro = videoIntro;
    }

    /**
     * 视频时长
     */
    public void setVideoDuration(final Integer videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * 视频宽度
     */
    public void setVideoWidth(final Integer videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * 视频高度
     */
    public void setVideoHeight(final Integer videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * 内容正文
     */
    public void setContentText(final String contentText) {
        this.contentText = contentText;
    }

    /**
     * 是否有答题  1 是 2 否
     */
    public void setIfAnswer(final Integer ifAnswer) {
        // Setting this does not create or remove any ContentAnswerEntity rows; it only changes the
        // flag on this object.
        this.ifAnswer = ifAnswer;
    }

    /**
     * 是否推送 1是 2否
     */
    public void setIfPush(final Integer ifPush) {
        this.ifPush = ifPush;
    }

    /**
     * 推送排序
     */
    public void setPushSort(final Integer pushSort) {
        this.pushSort = pushSort;
    }

    /**
     * 推荐分类 1->下危机 2->找原因 3->教方法 4->推服务
     */
    public void setRecommendType(final Integer recommendType) {
        this.recommendType = recommendType;
    }

    /**
     * 创建者ID
     */
    public void setCreatorId(final Integer creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * 创建人名称
     */
    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * 活动创建时间
     */
    public void setCreateTime(final Date createTime) {
        // Stores the caller's Date reference, so later mutation of that object changes this
        // entity's createTime as well.
        this.createTime = createTime;
    }

    /**
     * 修改人
     */
    public void setUpdateName(final String updateName) {
        this.updateName = updateName;
    }

    /**
     * 修改时间
     */
    public void setUpdateTime(final Date updateTime) {
        // updateTime changes only through this setter or when a row is loaded, never as a side
        // effect of the other setters.
        this.updateTime = updateTime;
    }

    /**
     * 0正常1删除
     */
    public void setIsDel(final Integer isDel) {
        this.isDel = isDel;
    }

}
