/*
 * Groups bookable items under one display name by pairing a label with its list of
 * ReservationServiceItemVO entries. The list may hold services or activities.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.vo.reservation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

/**
 * 营销-预约服务 实体类
 */
@Getter
@Setter
public class ReservationServiceVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "服务 或者活动名称")
    private String name;
    @ApiModelProperty(value = "服务或者活动具体内容")
    private List<ReservationServiceItemVO> value;

}
