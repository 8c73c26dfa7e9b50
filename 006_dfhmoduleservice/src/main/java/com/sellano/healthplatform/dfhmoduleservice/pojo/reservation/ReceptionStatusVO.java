/*
 * Carries one receptionist's state for API responses: the sale id of the receiver, how many people
 * they are receiving, and a status code that the annotation documents as 1 normal, 2 resting. None
 * of the fields has a default, so each getter returns null until its setter runs.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.reservation;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class ReceptionStatusVO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 销售ID - 接待人
	 */
	@ApiModelProperty(value = "销售ID - 接待人")
	private Integer saleId;

	/**
	 * 接待人数
	 */
	@ApiModelProperty(value = "接待人数")
	private Integer receptionNum;

	/**
	 * 状态：1正常 2休息
	 */
	@ApiModelProperty(value = "状态：1正常 2休息")
	private Integer status;

	public Integer getSaleId() {
		return saleId;
	}

	public Integer getReceptionNum() {
		return receptionNum;
	}

	public Integer getStatus() {
		return status;
	}

	public void setSaleId(Integer saleId) {
		this.saleId = saleId;
	}

	public void setReceptionNum(Integer receptionNum) {
		this.receptionNum = receptionNum;
	}

	/**
	 * Stores any Integer as given, including null or values other than 1 and 2.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

}
