/*
 * Holds one event's data as a serializable bean whose accessors Lombok generates: name, type,
 * package and shop IDs, site, head count, sign-up and event time windows, detail text and cover
 * image.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.event;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

@Data
@Accessors(chain = true)
public class EventDto implements Serializable {
    /**
     * 版本号
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("viewid")
    private String viewId;

    @ApiModelProperty("活动名称")
    private String eventName;

    @ApiModelProperty("活动类型")
    private Integer eventType;

    @ApiModelProperty("套餐ID")
    private String packageId;

    @ApiModelProperty("店铺ID")
    private String shopId;

    @ApiModelProperty("活动场地")
    private String eventSite;

    @ApiModelProperty("活动人数")
    private Integer peopleNum;

    @ApiModelProperty("报名开始时间")
    private Date signUpStartTime;

    @ApiModelProperty("报名结束时间")
    private Date signUpEndTime;

    @ApiModelProperty("活动开始时间")
    private Date eventStartTime;

    @ApiModelProperty("活动结束时间")
    private Date eventEndTime;

    @ApiModelProperty("活动详情")
    private String eventDetail;

    @ApiModelProperty("封面图")
    private String cover;
}
