package com.sellano.healthplatform.dfhmoduleservice.vo.banner;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * banner信息表
 *
 */
@Data
@Accessors(chain = true)
public class BannerVO extends BaseEntity {

    /**
     * banner名字
     */
    @ApiModelProperty(value = "banner名字")
    private String bannerName;

    /**
     * banner位置ID
     */
    @ApiModelProperty(value = "banner位置ID")
    private Integer bannerPosition;

    /**
     * banner排序码
     */
    @ApiModelProperty(value = "banner排序码")
    private String bannerNo;

    /**
     * banner图的地址
     */
    @ApiModelProperty(value = "banner图的地址")
    private String bannerImg;

    /**
     * banner有效期的开始日期
     */
    @ApiModelProperty(value = "banner有效期的开始日期")
    private String bannerValidateStart;

    /**
     * banner有效期的结束日期
     */
    @ApiModelProperty(value = "banner有效期的结束日期")
    private String bannerValidateEnd;

    /**
     * banner的h5链接地址
     */
    @ApiModelProperty(value = "banner的h5链接地址")
    private String bannerH5Link;

    /**
     * banner的原生路径
     */
    @ApiModelProperty(value = "banner的原生路径")
    private String bannerLink;

    /**
     * banner状态：0关闭 1开启
     */
    @ApiModelProperty(value = "banner状态：0关闭 1开启")
    private Integer bannerStatus;

    /**
     * 是否默认1是 2否
     */
    @ApiModelProperty(value = "是否默认1是 2否")
    private Integer ifDefault;

}
