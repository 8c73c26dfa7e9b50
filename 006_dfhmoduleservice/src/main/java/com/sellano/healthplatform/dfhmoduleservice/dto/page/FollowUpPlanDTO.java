/*
 * Holds one follow-up plan as a plain data object. Lombok @Data generates its getters, setters,
 * equals, hashCode and toString, and the Swagger annotations describe the fields in the API docs.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.page;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@ApiModel(description = "随访计划实体类")
@Data
public class FollowUpPlanDTO {
    /**
     * Every field uses a wrapper type, so an unset field stays null rather than 0.
     */
    private Long id;
    @ApiModelProperty("viewId")
    private String viewId;
    private Long creatorId;        // 创建人id
    private String updateName;     // 修改人
    private Date createTime;       // 创建时间
    private Date updateTime;       // 修改时间
    /**
     * Being an Integer, this delete flag can also be null as well as a numeric code.
     */
    private Integer isDel;         // 是否删除
    @ApiModelProperty(value = "随访计划名字", example = "年度健康检查计划")
    private String planName;       // 随访计划名字

    @ApiModelProperty(value = "随访次数", example = "4")
    private Integer num;           // 随访次数

    @ApiModelProperty(value = "随访时间", example = "2024-07-01T10:00:00")
    private Date followUpTime;     // 随访时间

    @ApiModelProperty(value = "随访方式：1-电话随访，2-家访，3-店内随访，4-微信随访，5-其他随访", example = "1")
    private Integer type;          // 随访方式

    @ApiModelProperty(value = "随访情况：0-待填写，1-选择接受随访，2-选择失访，3-选择客户拒绝随访，4-选择无需随访，5-已完成", example = "0")
    private Integer situation;     // 随访情况

    @ApiModelProperty(value = "问卷id", example = "123")
    private Long pageId;           // 问卷id

    @ApiModelProperty(value = "客户id", example = "456")
    private Long customerId;       // 客户id
    @ApiModelProperty(value = "客户", example = "456")
    private String customerName;      // 客户

    @ApiModelProperty(value = "员工id", example = "789")
    private Long staffId;          // 员工id

    @ApiModelProperty("代办id")
    private Long todoRecordId;     // 待办id

    @ApiModelProperty(value = "答完题后用这个查答题详情 客户问卷id", example = "789")
    private Long customerPageId;   // 客户问卷id
    /**
     * These paging values sit beside the plan fields, so equals and hashCode also compare them.
     */
    private Integer pageSize;
    private Integer pageIndex;

    /**
     * This planned time is a separate Date from followUpTime, so the two values are stored
     * independently.
     */
    @ApiModelProperty("计划随访时间")
    private Date expectTime;      //计划随访时间

}
