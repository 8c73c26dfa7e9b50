/*
 * Maps a named rich-text block with a code and its HTML-style text body.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.content;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import javax.validation.constraints.NotBlank;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

/**
 * 富文本内容
 */
@Getter
@Setter
@TableName("rich_text_content")
@ApiModel(value = "RichTextContentEntity对象", description = "富文本内容表")
public class RichTextContentEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty(value = "内容名称")
    @NotBlank(message = "内容名称不能为空")
    private String contentName;

    /**
     * Stored as given; nothing in this class enforces a unique or non-empty code.
     */
    @ApiModelProperty(value = "内容编码")
    private String contentCode;

    @ApiModelProperty(value = "富文本内容")
    private String content;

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

    /**
     * Plain flag column that MyBatis-Plus does not filter on.
     */
    @ApiModelProperty(value = "是否删除：0正常 1删除")
    private Integer isDel;
}
