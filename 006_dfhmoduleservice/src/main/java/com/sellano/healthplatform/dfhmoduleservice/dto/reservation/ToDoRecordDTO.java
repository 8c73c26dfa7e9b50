package com.sellano.healthplatform.dfhmoduleservice.dto.reservation;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * @ClassName: ToDoRecordDTO
 * @Deacription: 待办事项Dto
 */

@ApiModel(value = "待办事项Dto")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ToDoRecordDTO implements Serializable {
    /**
     * Java serialization compares this value when reading an object back, so changing it makes
     * earlier serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Id
     */
    @ApiModelProperty(value = "id")
    private Long id;

    /**
     * 应用端
     * 1 客户端
     * 2 销售端
     * 3 医生端
     */
    @ApiModelProperty(value = "应用端 1 客户端 2 销售端 3 医生端")
    private Integer applicationClient;


    /**
     * 存储具体信息
     */
    private ToDoRecordContentDTO contentDTO;


    /**
     * 接收人
     * 客户ID
     * 员工ID
     */
    @ApiModelProperty(value = "接收人,客户ID或者 员工ID", notes = "客户ID或者 员工ID")
    private Long receiveId;


    /**
     * 接收人
     */
    @ApiModelProperty(value = "接收人")
    private String receiveName;


    /**
     * 代办日期
     */
    @ApiModelProperty(value = "代办日期,yyyy-MM-dd", notes = "yyyy-MM-dd")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date toDoDate;

    /**
     * 类型
     * 1 接待提醒
     * 2 任务提醒
     * 3 其他提醒
     */
    @ApiModelProperty(value = "类型,1 接待提醒 2 任务提醒 3 其他提醒", notes = "1 接待提醒 2 任务提醒 3 其他提醒")
    private Integer type;

    /**
     * 数据ID
     * 比如 接待提醒  存入 预约ID
     */
    @ApiModelProperty(value = "数据ID", notes = "比如 接待提醒  存入 预约ID")
    private Integer dataId;

    /**
     * 状态
     * 1待到店
     * 2待核销
     * 3已完成
     * 4已取消
     * 5爽约
     */
    @ApiModelProperty(value = "状态-1待到店2待核销3已完成4已取消5爽约", notes = "1待到店2待核销3已完成4已取消5爽约")
    private Integer status;

    /**
     * 是否关注提醒
     * 1 是
     * 2 否
     */
    @ApiModelProperty(value = "是否关注提醒-1 是 2 否", notes = " 1 是 2 否")
    private Integer isFollow;


    /**
     * 页码
     */
    @ApiModelProperty(value = "页码", name = "pageIndex", example = "1")
    private int pageIndex;

    /**
     * 每页数量
     */
    @ApiModelProperty(value = "每页数量", name = "pageSize", example = "20")
    private int pageSize;

}
