/*
 * Holds one content share record: which content and material were shared, by whom, when, and at
 * what URL, plus creator and modifier audit fields. It implements Serializable so instances can go
 * through Java serialization. Lombok generates only getters and setters, so there is no equals,
 * hashCode or toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.content;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

/**
 * 内容分享记录表
 */
@Getter
@Setter
@ApiModel(value = "ContentShareRecordDto对象", description = "内容分享记录")
public class ContentShareRecordDto implements Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 内容ID
     */
    @ApiModelProperty("内容ID")
    private Integer contentId;

    /**
     * 素材ID
     */
    @ApiModelProperty("素材ID")
    private Integer materialId;

    /**
     * 分享人id
     */
    @ApiModelProperty("分享人id")
    private Integer sharerId;

    /**
     * 分享日期
     */
    @ApiModelProperty("答题日期")
    private Date sharerDate;

    /**
     * 分享地址
     */
    @ApiModelProperty("分享地址")
    private String url;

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
     * 创建时间
     */
    @ApiModelProperty("创建时间")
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


}
