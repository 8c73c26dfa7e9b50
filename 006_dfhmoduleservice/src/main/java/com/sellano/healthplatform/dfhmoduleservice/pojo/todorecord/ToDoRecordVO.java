/*
 * Carries one to-do reminder record for API responses, with Swagger annotations documenting each
 * coded field and Lombok generating accessors, a builder and both constructors; fields inherited
 * from BaseEntity travel with it.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * The builder needs the all-arguments constructor, and the no-arguments one lets frameworks create
 * the object before setting its fields.
 */
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "代办事项VO")
@Builder
@Data
public class ToDoRecordVO extends BaseEntity implements Serializable {
    /**
     * A fixed version keeps serialized instances readable while the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;


    @ApiModelProperty(value = "待办内容 存json")
    private String content;

    @ApiModelProperty(value = "应用端 1 客户端 2 销售端 3 医生端")
    private Integer applicationClient;

    @ApiModelProperty(value = "接收人  客户ID")
    private Long receiveId;

    @ApiModelProperty(value = "员工ID")
    private Long staffId;

    @ApiModelProperty(value = "待办显示日期")
    private String toDoDate;

    @ApiModelProperty(value = "待办显示日期")
    private Date toDoDateDay;

    @ApiModelProperty(value = "类型 1 接待提醒 2 任务提醒 3 其他提醒")
    private Integer type;

    @ApiModelProperty(value = "是否关注提醒 1 是 2 否  - 针对销售端其他提醒")
    private Integer isFollow;

    @ApiModelProperty(value = "数据ID 比如 接待提醒  存入 预约ID")
    private Long dataId;

    /**
     * Takes codes 1 to 9 as listed, and nothing in this class checks the value against that range.
     */
    @ApiModelProperty(value = "来源类型 1客户预约 2医生接待提醒 3医生待办 4随访任务 5套餐测评方案中的定期监测服务 6套餐续购 7会员未跟踪 8会员长时间未到店 9客户使用在线问诊 或 就医协助")
    private Integer sourceType;

    @ApiModelProperty(value = "预约状态：1待到店2待核销3已完成4已取消5爽约6已超时")
    private Integer status;


}
