/*
 * Maps one row of the follow_up_plan_program table through MyBatis-Plus, with Lombok generating
 * accessors and an equals and hashCode limited to the fields declared here. Besides the plan's
 * start time, it holds a next time and a next count, so one row can track where a repeating
 * schedule stands. The customer field is not a column and stays null after a query until it is
 * filled separately.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.page;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * @describe：随访计划实体类
 */


@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(description = "随访计划实体类")
@TableName("follow_up_plan_program")

public class FollowUpPlanProgramEntity extends BaseEntity {


    @ApiModelProperty(value = "随访计划名字", example = "年度健康检查计划")
    private String planName;

    @ApiModelProperty(value = "随访总次数 计划有效期/随访计划周期", example = "4")
    private Integer totalNum;

    @ApiModelProperty(value = "计划有效期(天)", example = "4")
    private Integer palnVaild;

    @ApiModelProperty(value = "问卷id", example = "123")
    private Long pageId;

    @ApiModelProperty(value = "客户id", example = "456")
    private Long customerId;

    /**
     * Excluded from SQL mapping, so inserts and updates ignore it even when it is set.
     */
    @ApiModelProperty("客户")
    @TableField(exist = false)
    private Customer customer;


    @ApiModelProperty(value = "计划开始随访时间", example = "2024-07-01 10:00:00")
    private Date expectTime;

    @ApiModelProperty(value = "下次随访时间", example = "2024-07-01 10:00:00")
    private Date nextExpectTime;
    @ApiModelProperty(value = "下次随访次数", example = "4")
    private Integer nextNum;
    @ApiModelProperty(value = "截至时间", example = "2024-07-01 10:00:00")
    private Date deadLine;


    /**
     * Stored in days. The values listed in the description are examples only, because the Integer
     * type accepts any number.
     */
    @ApiModelProperty(value = "随访周期(天)7:每周一次，14每两周一次 ，30月，90季度", example = "7")
    private Integer cycle;

    @ApiModelProperty(value = "客户方案id", example = "7")
    private Long customerProgramId;


}
