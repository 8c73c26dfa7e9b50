/*
 * Holds the filters and paging values for a query of to-do records: a time range as strings,
 * customer and staff ids, type and source codes, a follow flag, page index and size, and a
 * show-all flag.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.todorecord;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 待办记录分页DTO
 * </p>
 */
@Data
public class FindPageDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("开始时间")
    private String startTime;

    @ApiModelProperty("结束时间")
    private String endTime;

    @ApiModelProperty("客户ID")
    private String receiveId;

    @ApiModelProperty(" 员工ID")
    private Long staffId;

    @ApiModelProperty(" 类型 1 接待提醒 2 任务提醒 3 其他提醒")
    private Integer type;

    /**
     * List form of the reminder type codes, so several types can be given at once beside the
     * single type field.
     */
    @ApiModelProperty(" 类型 1 接待提醒 2 任务提醒 3 其他提醒")
    private List<Integer> typeList;

    @ApiModelProperty("来源类型 1客户预约 2医生接待提醒 3医生待办 4随访任务 5套餐测评方案中的定期监测服务 6套餐续购" +
            " 7会员未跟踪 8会员长时间未到店 9客户使用在线问诊 或 就医协助")
    private List<Integer> sourceTypeList;

    @ApiModelProperty("是否关注提醒 1 是 2 否  - 针对销售端其他提醒")
    private Integer isFollow;

    /**
     * A primitive int, so an unset page index is 0, never null.
     */
    @ApiModelProperty("页数")
    private int pageIndex;

    @ApiModelProperty("条数")
    private int pageSize;

    @ApiModelProperty("是否展示全部 1是 2不是")
    private Integer isShowAll;
}
