/*
 * Groups ReservationServiceItemVO entries under a single display name as a name and value pair,
 * exposed through plain getters and setters.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.reservation;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

public class ReservationServiceVO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 服务 或者活动名称
	 */
	@ApiModelProperty(value = "服务 或者活动名称")
	private String name;


	/**
	 * 服务或者活动具体内容
	 */
	@ApiModelProperty(value = "服务或者活动具体内容")
	private List<ReservationServiceItemVO> value;

	public String getName() {
		return name;
	}

	public List<ReservationServiceItemVO> getValue() {
		return value;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through this object.
	 */
	public void setValue(List<ReservationServiceItemVO> value) {
		this.value = value;
	}

}
