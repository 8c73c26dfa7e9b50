/*
 * Carries one banner's display data: its name, position, sort number, image address, validity
 * window, H5 and native links, and on/off status, with Lombok generating accessors, equals,
 * hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.banner;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BannerDTO extends BaseEntity {

    @ApiModelProperty("banner名字")
    private String bannerName;

    @ApiModelProperty("banner位置ID")
    private Integer bannerPosition;

    @ApiModelProperty("banner排序码")
    private Long bannerNo;

    @ApiModelProperty("banner图的地址")
    private String bannerImg;

    /**
     * Start and end dates are plain strings, so no date format is checked here.
     */
    @ApiModelProperty("banner有效期的开始日期")
    private String bannerValidateStart;

    @ApiModelProperty("banner有效期的结束日期")
    private String bannerValidateEnd;

    @ApiModelProperty("banner的h5链接地址")
    private String bannerH5Link;

    @ApiModelProperty("banner的原生路径")
    private String bannerLink;

    @ApiModelProperty("banner状态：0关闭 1开启")
    private Integer bannerStatus;
}
