/*
 * MyBatis-Plus entity for the sport_course_materia table, where each row links one sport course to
 * one content material and carries the video's title, category and sort position within that
 * course, plus creator, updater and soft-delete columns; Lombok supplies only getters and setters,
 * so equality stays object identity.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.content;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

@Getter
@Setter
@TableName("sport_course_materia")
@ApiModel(value = "SportCourseMateriaEntity对象", description = "运动课程素材关联表")
public class SportCourseMateriaEntity implements Serializable {

    /**
     * Fixed serial version so serialized instances stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Database auto-increment key: leave it null on insert and the database assigns it.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty(value = "运动课程表ID")
    private Integer sportCourseId;

    @ApiModelProperty(value = "内容素材ID")
    private Integer contentMaterialId;

    @ApiModelProperty(value = "视频标题")
    private String videoTitle;

    /**
     * A boxed Integer, so it may be null, and nothing in this class limits it to the values 1 to
     * 3.
     */
    @ApiModelProperty(value = "视频分类 1 知识讲解、2 边学边练、3 完整跟练")
    private Integer videoType;

    /**
     * Ordering key for videos within the same course; the class does not enforce uniqueness or
     * non-null.
     */
    @ApiModelProperty(value = "视频排序")
    private Integer videoSort;

    @ApiModelProperty(value = "创建者ID")
    private Integer creatorId;

    @ApiModelProperty(value = "创建人名称")
    private String creatorName;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    /**
     * Only the updater's name is kept, unlike creation, which records both an ID and a name.
     */
    @ApiModelProperty(value = "修改人")
    private String updateName;

    @ApiModelProperty(value = "修改时间")
    private Date updateTime;

    /**
     * Nullable Integer with no range check here; the class itself does not restrict it to 0 or 1.
     */
    @ApiModelProperty(value = "0正常1删除")
    private Integer isDel;
}
