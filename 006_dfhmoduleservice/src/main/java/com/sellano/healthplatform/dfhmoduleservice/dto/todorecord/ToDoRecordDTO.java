/*
 * Carries one to-do reminder record between layers, with Lombok generating accessors, constructors
 * and a builder, and Swagger annotations describing each field. Field values are plain codes and
 * strings with no checks here.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.todorecord;

import com.baomidou.mybatisplus.annotation.TableField;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * Equality and hash code use only the fields declared here, not those inherited from BaseEntity,
 * so two records differing only in base fields compare equal.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "待办事项Dto")
@Builder
@EqualsAndHashCode(callSuper = false)
public class ToDoRecordDTO extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty("应用端 1 客户端 2 销售端 3 医生端")
	private Integer applicationClient;

	@ApiModelProperty(value = "来源ID", notes = "比如 接待提醒  存入 预约ID")
	private Long dataId;

	@ApiModelProperty("来源内容  json串")
	private String contentDTO;

	@ApiModelProperty("客户ID")
	private Long receiveId;

	@ApiModelProperty("员工ID")
	private Long staffId;

	@ApiModelProperty("日期")
	private String toDoDate;

	@ApiModelProperty("日期 天")
	private Date toDoDateDay;

	@ApiModelProperty("类型,1 接待提醒 2 任务提醒 3 其他提醒")
	private Integer type;

	/**
	 * Any Integer is accepted, since the codes exist only in this description.
	 */
	@ApiModelProperty("来源类型  " +
			"接待提醒：" +
			"1客户预约(提前一天) " +
			"2医生接待提醒 " +
			"3医生待办 " +
            "4随访任务 " +
            "5套餐测评方案中的定期监测服务(待定) " +
			"其他提醒：" +
			"6套餐续购(小于等于15天并且大于金额大于1000的) " +
			"其他提醒：" +
			"7会员未跟踪(大于等于7天并且V1及V1以上) " +
			"8会员长时间未到店(大于等于30天并且V2及V2以上)  " +
			"其他提醒：" +
			"9客户使用在线问诊 或 就医协助"
	)
	private Integer sourceType;

	/**
	 * Uses 1 and 2 rather than a boolean, so null is a third possible state.
	 */
	@ApiModelProperty(value = "是否关注提醒 1是 2否", notes = " 1是 2否")
	private Integer isFollow;

	@ApiModelProperty("预约类型传 医生id")
	private Integer servicePersonId;
}
