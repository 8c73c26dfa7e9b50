/*
 * Summarizes reservations as a serializable value object: a count of people who signed in, a count
 * who did not, and the list of ReservationVO records they come from, all read and written through
 * plain getters and setters.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.reservation;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

public class EffectiveReservationVO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 签到人数
	 */
	@ApiModelProperty(value = "签到人数")
	private Integer signNum = 0;

	/**
	 * 未签到人数
	 */
	@ApiModelProperty(value = "未签到人数")
	private Integer noSignNum = 0;

	/**
	 * 预约记录
	 */
	@ApiModelProperty(value = "预约记录")
	private List<ReservationVO> records;

	/**
	 * Both counts start at 0 rather than null, so this returns 0 until a setter replaces it;
	 * records has no default and stays null until setRecords is called.
	 */
	public Integer getSignNum() {
		return signNum;
	}

	public Integer getNoSignNum() {
		return noSignNum;
	}

	public List<ReservationVO> getRecords() {
		return records;
	}

	public void setSignNum(Integer signNum) {
		this.signNum = signNum;
	}

	public void setNoSignNum(Integer noSignNum) {
		this.noSignNum = noSignNum;
	}

	public void setRecords(List<ReservationVO> records) {
		this.records = records;
	}

}
