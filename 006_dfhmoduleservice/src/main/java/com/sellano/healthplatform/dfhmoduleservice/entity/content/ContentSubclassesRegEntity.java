/*
 * Maps a link row between a content item and a content subclass.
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

/**
 * 内容（素材、课程）与内容子分类的关联；regType 区分内容种类，2 为运动课程
 */
@Getter
@Setter
@TableName("content_subclasses_reg")
@ApiModel(value = "ContentSubclassesRegEntity对象", description = "内容与子分类关联表")
public class ContentSubclassesRegEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Long key, unlike the Integer keys of the other content tables, so mapper method signatures
     * must use Long here.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * contentId alone can match ids from different content tables; pair it with regType in queries
     * to hit one kind.
     */
    @ApiModelProperty(value = "内容ID（素材ID或课程ID）")
    private Integer contentId;

    @ApiModelProperty(value = "内容子分类ID")
    private Integer subclassesId;

    @ApiModelProperty(value = "关联类型")
    private Integer regType;

    /**
     * Audit fields have no fill annotations and must be set by the caller on insert and update.
     */
    @ApiModelProperty(value = "创建人ID")
    private Integer creatorId;

    @ApiModelProperty(value = "创建人")
    private String creatorName;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "修改人")
    private String updateName;

    @ApiModelProperty(value = "修改时间")
    private Date updateTime;

    @ApiModelProperty(value = "是否删除：0正常 1删除")
    private Integer isDel;
}
