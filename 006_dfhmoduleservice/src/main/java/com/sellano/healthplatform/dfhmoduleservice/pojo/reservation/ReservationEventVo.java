/*
 * Describes one reservable event for API responses: its shop and package, venue, capacity, sign-up
 * and event time windows, detail text, cover image, status code and booking state. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString from every field, so no methods
 * are written here. Nothing in this class ties isFull or reservationCount to peopleNum; whoever
 * fills the object sets each one separately.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.reservation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * With chain = true each generated setter returns this instead of void, so an instance can be
 * built in one expression, for example new ReservationEventVo().setEventName(name).setStatus(2);
 * because isFull is a boxed Boolean, Lombok names its accessors getIsFull and setIsFull.
 */
@Data
@Accessors(chain = true)
public class ReservationEventVo implements Serializable {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value="viewid")
	private String viewId;

	/**
	 * 活动名称
	 */
	@ApiModelProperty(value = "活动名称")
	private String eventName;

	/**
	 * 活动类型
	 */
	@ApiModelProperty(value = "活动类型")
	private Integer eventType;

	/**
	 * 套餐ID
	 */
	@ApiModelProperty(value = "套餐ID")
	private String packageId;

	/**
	 * 店铺ID
	 */
	@ApiModelProperty(value = "店铺ID")
	private String shopId;

	/**
	 * 店铺name
	 */
	@ApiModelProperty(value = "店铺name")
	private String shopName;

	/**
	 * 活动场地
	 */
	@ApiModelProperty(value = "活动场地")
	private String eventSite;

	/**
	 * 活动人数
	 */
	@ApiModelProperty(value = "活动人数")
	private Integer peopleNum;

	/**
	 * 报名开始时间
	 */
	@ApiModelProperty(value = "报名开始时间")
	private Date signUpStartTime;

	/**
	 * 报名结束时间
	 */
	@ApiModelProperty(value = "报名结束时间")
	private Date signUpEndTime;

	/**
	 * 活动开始时间
	 */
	@ApiModelProperty(value = "活动开始时间")
	private Date eventStartTime;

	/**
	 * 活动结束时间
	 */
	@ApiModelProperty(value = "活动结束时间")
	private Date eventEndTime;

	/**
	 * 活动详情
	 */
	@ApiModelProperty(value = "活动详情")
	private String eventDetail;

	/**
	 * 封面图
	 */
	@ApiModelProperty(value = "封面图")
	private String cover;

	/**
	 * 活动状态  活动状态 1.已发布  2.报名中,3.待开始 ,4.进⾏中,5.已结束 6.已取消 
	 */
	@ApiModelProperty(value = "活动状态  活动状态 1.已发布  2.报名中,3.待开始 ,4.进⾏中,5.已结束 6.已取消 ")
	private Integer status;



	/**
	 * 是否约满  true约满  false未约满
	 */
	@ApiModelProperty(value = "是否约满  true约满  false未约满")
	private Boolean isFull;

	/**
	 * 预约人数
	 */
	@ApiModelProperty(value = "预约人数")
	private Integer reservationCount;
}
