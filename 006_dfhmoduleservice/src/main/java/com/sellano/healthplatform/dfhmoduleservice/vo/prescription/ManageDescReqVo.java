/*
 * Holds optional filter values for querying medical orders: pharmaceutical company, pharmacy, a
 * start and end time, keyword, order status, delivery mode, order ids and review opinion, each
 * described for Swagger.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.prescription;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * Lombok supplies the no-argument constructor, accessors, equals, hashCode and toString; every
 * field may be null, and nothing here checks value ranges or the time string format.
 */
@NoArgsConstructor
@Data
public class ManageDescReqVo {

    /*** 药商id */
    @ApiModelProperty("药商id")
    private String pharmaceuticalCompanyId;

    /*** 药房id */
    @ApiModelProperty("药房ID")
    private String storeId;

    /*** 开始时间 */
    @ApiModelProperty("开始时间")
    private String startTime;

    /*** 结束时间 */
    @ApiModelProperty("结束时间")
    private String endTime;

    /*** 搜索关键字 */
    @ApiModelProperty("搜索关键字")
    private String keyword;

    /*** 医嘱状态 */
    @ApiModelProperty("医嘱状态")
    private Integer itemStatus;

    /*** 是否外配：0：医院可配送，1：药房购药，2：不支持配送*/
    @ApiModelProperty("是否外配：0：医院可配送，1：青禾药店购药，2：不支持配送")
    private Integer expressFlag;

    /*** 医嘱ID */
    @ApiModelProperty("医嘱id")
    private List<Long> listId;

    /*** 0:不合理 1:合理 2:未点评 null:全部状态 */
    @ApiModelProperty("0:不合理 1:合理 2:未点评 null:全部状态")
    private Integer opinion;

    /*** 大于等于状态 */
    @ApiModelProperty("大于等于状态")
    private Integer itemStatusGe;
}
