/*
 * Groups the optional criteria for listing medical orders, with Lombok @Data supplying accessors;
 * every field is a reference type, so a criterion that is not given stays null.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ManageListResDTO {

    @ApiModelProperty("药商id")
    private String pharmaceuticalCompanyId;

    @ApiModelProperty("药房ID")
    private String storeId;

    /**
     * Start and end times are plain strings; no date format is enforced in this class.
     */
    @ApiModelProperty("开始时间")
    private String startTime;

    @ApiModelProperty("结束时间")
    private String endTime;

    @ApiModelProperty("搜索关键字")
    private String keyword;

    @ApiModelProperty("医嘱状态")
    private Integer itemStatus;

    @ApiModelProperty("是否外配：0：医院可配送，1：青禾药房购药，2：不支持配送")
    private Integer expressFlag;

    @ApiModelProperty("医嘱id")
    private List<Long> listId;

    /**
     * A null value is documented as selecting every review state, so it must stay distinct from 0,
     * which means unreasonable.
     */
    @ApiModelProperty("0:不合理 1:合理 2:未点评 null:全部状态")
    private Integer opinion;

    @ApiModelProperty("医嘱来源 0 HIS 1 APP  null : 全部")
    private Integer mainSourceType;

    /**
     * Its description makes this a lower bound on the order status, unlike itemStatus, which names
     * a single status.
     */
    @ApiModelProperty("大于等于状态")
    private Integer itemStatusGe;

    @ApiModelProperty("处方状态")
    private List<Integer> itemStatutes;
}
