/*
 * Serializable view of a single to-do record for the API, with Lombok-generated accessors, builder
 * and constructors. It carries the content twice, as a raw string and as a structured DTO, along
 * with the recipient, client application, type, linked data ID and status. Jackson writes the
 * to-do date as a date-only "yyyy-MM-dd" string in GMT+8, so the time of day is dropped from JSON
 * output.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.reservation;

import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ToDoRecordContentDTO;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Builder
@Data
@ApiModel("代办事项VO")
@AllArgsConstructor
@NoArgsConstructor
public class ToDoRecordVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("id")
    private Long id;

    /**代办内容*/
    private String content;

    @ApiModelProperty("代办内容")
    private ToDoRecordContentDTO contentDTO;

    /**
     * A plain Integer; nothing in this class checks it against the three listed codes.
     */
    @ApiModelProperty("应用端 1 客户端 2 销售端 3 医生端")
    private Integer applicationClient;

    @ApiModelProperty(value = "接收人")
    private String receiveName;

    @ApiModelProperty(value = "接收人")
    private Long receiveId;

    /**代办日期*/
    @JsonFormat(timezone = "GMT+8", pattern = "yyyy-MM-dd")
    @ApiModelProperty("代办日期")
    private Date toDoDate;

    @ApiModelProperty(value = "类型" ,notes = "1 接待提醒 2 任务提醒 3 其他提醒")
    private Integer type;

    /**
     * Declared as Integer, narrower than the Long used for id and receiveId.
     */
    @ApiModelProperty(value = "数据ID" ,notes = "比如 接待提醒  存入 预约ID")
    private Integer dataId;

    /**
     * 状态1待到店2待核销3已完成4已取消5爽约
     */
    @ApiModelProperty(value = "状态",notes = "1待到店2待核销3已完成4已取消5爽约")
    private Integer status;



}
