/*
 * Holds the filters and paging values for a banner list query; the three filters are boxed types
 * so each can be null.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.banner;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class PageConditionalQueryDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("banner名字")
    private String bannerName;

    @ApiModelProperty("banner位置ID")
    private Integer bannerPosition;

    @ApiModelProperty("banner状态：0关闭 1开启")
    private Integer bannerStatus;

    /**
     * Primitive int, so it stays 0 when never set.
     */
    @ApiModelProperty("页数")
    private int pageIndex;

    @ApiModelProperty("条数")
    private int pageSize;
}
