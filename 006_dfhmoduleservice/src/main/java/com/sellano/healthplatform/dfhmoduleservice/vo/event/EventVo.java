/*
 * Carries one activity record as a flat, serializable view object. Lombok generates getters,
 * setters, equals, hashCode and toString. Chained accessors make each setter return the same
 * instance, so fields can be filled in one expression, e.g. new
 * EventVo().setEventName(n).setStatus(2).
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.event;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 活动表 视图 VO
 * </p>
 */
@Data
@Accessors(chain = true)
public class EventVo implements Serializable {

    /**
     * Fixed serialization version id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "viewid")
    private String viewId;

    @ApiModelProperty(value = "活动名称")
    private String eventName;

    @ApiModelProperty(value = "活动类型")
    private Integer eventType;

    @ApiModelProperty(value = "套餐ID")
    private String packageId;

    @ApiModelProperty(value = "店铺ID")
    private String shopId;

    @ApiModelProperty(value = "店铺name")
    private String shopName;

    @ApiModelProperty(value = "活动场地")
    private String eventSite;

    /**
     * Boxed Integer, so an unset count stays null rather than 0.
     */
    @ApiModelProperty(value = "活动人数")
    private Integer peopleNum;

    @ApiModelProperty(value = "报名开始时间")
    private Date signUpStartTime;

    @ApiModelProperty(value = "报名结束时间")
    private Date signUpEndTime;

    @ApiModelProperty(value = "活动开始时间")
    private Date eventStartTime;

    @ApiModelProperty(value = "活动结束时间")
    private Date eventEndTime;

    @ApiModelProperty(value = "活动详情")
    private String eventDetail;

    @ApiModelProperty(value = "封面图")
    private String cover;

    /**
     * Boxed like the other codes, so a missing status reads as null rather than as a valid code.
     */
    @ApiModelProperty(value = "活动状态  活动状态 1.已发布  2.报名中,3.待开始 ,4.进⾏中,5.已结束 6.已取消 ")
    private Integer status;

}
