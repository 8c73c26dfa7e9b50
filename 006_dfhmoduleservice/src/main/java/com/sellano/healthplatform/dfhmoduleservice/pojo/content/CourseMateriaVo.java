/*
 * Describes one video inside an exercise course, linking the course id to a content material. It
 * also holds the video's display data, its category, its order, its unlock state and its quiz
 * questions. Lombok generates all accessors, and the MyBatis-Plus key annotation marks the
 * identifier column.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.content;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
@ApiModel(value="CourseMateriaVo对象", description="运动课程组合")
public class CourseMateriaVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO tells MyBatis-Plus that the database assigns this key by auto-increment, so
     * inserts leave it null.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty(value = "运动课程表ID")
    private Integer sportCourseId;

    @ApiModelProperty(value = "内容素材ID")
    private Integer contentMaterialId;

    @ApiModelProperty(value = "视频标题")
    private String videoTitle;

    @ApiModelProperty(value = "内容封面")
    private String contentCover;

    /**
     * Video category: 1 knowledge explanation, 2 learn while practising, 3 full follow-along.
     */
    @ApiModelProperty(value = "视频分类 1 知识讲解、2 边学边练、3 完整跟练")
    private Integer videoType;

    /**
     * videoSort orders videos within a course, while recommendSort below orders recommended
     * courses.
     */
    @ApiModelProperty(value = "视频排序")
    private Integer videoSort;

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

    @ApiModelProperty(value = "推荐课程排序")
    private Integer recommendSort;

    /**
     * Unlock state where 1 means locked and 2 means unlocked.
     */
    @ApiModelProperty(value = "是否已解锁 1未解锁  2已解锁")
    private Integer isUnlock;

    @ApiModelProperty(value = "问题集合")
    List<ContentAnswerVo> answerSublistVo;
}
