/*
 * Maps one record of a content item or material being shared, with who shared it, when, and the
 * shared link. Only getters and setters are generated, so equality is object identity.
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
 * 内容分享记录
 */
@Getter
@Setter
@TableName("content_share_record")
@ApiModel(value = "ContentShareRecordEntity对象", description = "内容分享记录表")
public class ContentShareRecordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Integer key assigned by database auto-increment and set back on the object after insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty(value = "内容ID")
    private Integer contentId;

    @ApiModelProperty(value = "素材ID")
    private Integer materialId;

    @ApiModelProperty(value = "分享人ID")
    private Integer sharerId;

    /**
     * sharerDate is a separate column from createTime, so the share moment can differ from the
     * time the row was written.
     */
    @ApiModelProperty(value = "分享时间")
    private Date sharerDate;

    @ApiModelProperty(value = "分享链接")
    private String url;

    @ApiModelProperty(value = "创建人ID")
    private Integer creatorId;

    @ApiModelProperty(value = "创建人")
    private String creatorName;

    /**
     * No fill annotations here, so createTime and updateTime stay null unless the caller sets
     * them.
     */
    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "修改人")
    private String updateName;

    @ApiModelProperty(value = "修改时间")
    private Date updateTime;

    @ApiModelProperty(value = "是否删除：0正常 1删除")
    private Integer isDel;
}
