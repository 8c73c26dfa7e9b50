/*
 * Query parameters for a sales person's reservation status, including reception, on one work date.
 * The query can be narrowed by organisations, by a single time split or a list of time splits, by
 * reservation type and by activity id. The ids are Integer, and workDate is a plain string with no
 * format enforced here.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.reservation;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

/**
 * 销售预约(含接待)状态查询入参
 */
@Getter
@Setter
@ToString
public class findSaleStatusAndReceptionDto {

    private static final long serialVersionUID = 1L;

    /**
     * 日期
     */
    @ApiModelProperty(value = "日期")
    private String workDate;

    /**
     * 组织id集合
     */
    @ApiModelProperty(value = "组织id集合")
    private List<Integer> organizationIds;

    /**
     * 时间段分隔id
     */
    @ApiModelProperty(value = "时间段分隔id")
    private Integer timeSplitId;

    /**
     * 时间段分隔id集合
     */
    @ApiModelProperty(value = "时间段分隔id集合")
    private List<Integer> timeSplitIdList;

    /**
     * 销售人员id
     */
    @ApiModelProperty(value = "销售人员id")
    private Integer saleId;

    /**
     * 预约类型 1 服务 2 活动
     */
    @ApiModelProperty(value = "预约类型 1 服务 2 活动")
    private Integer reservationType;

    /**
     * 活动id
     */
    @ApiModelProperty(value = "活动id")
    private String viewId;
}
