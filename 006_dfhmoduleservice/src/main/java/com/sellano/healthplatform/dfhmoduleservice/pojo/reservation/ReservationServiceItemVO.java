/*
 * Describes one selectable entry that is either a service or an event, told apart by type, which
 * the annotation documents as 1 service and 2 event. dataId and dataNme identify the entry, length
 * together with serviceDurationUnit gives its duration, and needPersonService flags whether staff
 * must attend. Lombok's @Data skips any accessor already written by hand, so the explicit getters
 * and setters below are the ones used, while @Data still supplies equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.reservation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class ReservationServiceItemVO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 服务id或者活动id
	 */
	@ApiModelProperty(value = "服务id或者活动id")
	private String dataId;

	/**
	 * 服务 或者活动名称
	 */
	@ApiModelProperty(value = "服务 或者活动名称")
	private String dataNme;
	/**
	 * 类型：1 服务 2 活动
	 */
	@ApiModelProperty(value = "类型：1 服务 2 活动")
	private Integer type;

	/**
	 * 服务时长
	 */
	@ApiModelProperty(value = "服务时长")
	private String length;


	/**
	 * 服务时长单位
	 */
	@ApiModelProperty(value = "服务时长单位")
	private Integer serviceDurationUnit;

	/**
	 * 是否需要人员服务 1是 2否
	 */
	@ApiModelProperty(value = "是否需要人员服务 1是 2否")
	private Integer needPersonService;

	public String getDataId() {
		return dataId;
	}

	public String getDataNme() {
		return dataNme;
	}

	public Integer getType() {
		return type;
	}

	/**
	 * Returns the duration text exactly as stored; it is not parsed or converted using
	 * serviceDurationUnit, which callers must read alongside it.
	 */
	public String getLength() {
		return length;
	}

	public Integer getServiceDurationUnit() {
		return serviceDurationUnit;
	}

	public Integer getNeedPersonService() {
		return needPersonService;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public void setDataNme(String dataNme) {
		this.dataNme = dataNme;
	}

	/**
	 * No check is made here, so values other than 1 and 2, or null, are kept unchanged.
	 */
	public void setType(Integer type) {
		this.type = type;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public void setServiceDurationUnit(Integer serviceDurationUnit) {
		this.serviceDurationUnit = serviceDurationUnit;
	}

	public void setNeedPersonService(Integer needPersonService) {
		this.needPersonService = needPersonService;
	}

}
