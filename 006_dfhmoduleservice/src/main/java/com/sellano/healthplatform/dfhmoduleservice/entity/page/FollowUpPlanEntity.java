/*
 * Maps one row of the follow_up_plan table through MyBatis-Plus, with Lombok generating accessors,
 * toString, equals and hashCode. Because callSuper is false, equals and hashCode compare only the
 * fields declared here and ignore those inherited from BaseEntity. Two fields are marked as absent
 * from the table, so queries never fill them and callers must attach them separately. The Swagger
 * annotations describe each field for the generated API documentation.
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
@TableName("follow_up_plan")

public class FollowUpPlanEntity extends BaseEntity {


    @ApiModelProperty(value = "随访计划名字", example = "年度健康检查计划")
    private String planName;


    @ApiModelProperty(value = "随访次数", example = "1")
    private Integer num;

    /**
     * By its description this is palnVaild divided by cycle, so a 28-day validity with a 7-day
     * cycle gives 4 follow-ups.
     */
    @ApiModelProperty(value = "随访总次数 计划有效期/随访计划周期", example = "4")
    private Integer totalNum;

    @ApiModelProperty(value = "计划有效期(天)", example = "4")
    private Integer palnVaild;

    @ApiModelProperty(value = "随访时间", example = "2024-07-01T10:00:00")
    private Date followUpTime;

    @ApiModelProperty(value = "随访方式：1-电话随访，2-家访，3-店内随访，4-微信随访，5-其他随访", example = "1")
    private Integer type;

    @ApiModelProperty(value = "随访情况：0-待填写，1-选择接受随访，2-选择失访，3-选择客户拒绝随访，4-选择无需随访，5-已完成", example = "0")
    private Integer situation;

    @ApiModelProperty(value = "问卷id", example = "123")
    private Long pageId;

    @ApiModelProperty(value = "问卷名称", example = "123")
    private String pageName;

    @ApiModelProperty(value = "客户id", example = "456")
    private Long customerId;

    /**
     * Not a column, so it stays null after a table query until code loads the customer by
     * customerId and sets it.
     */
    @ApiModelProperty("客户")
    @TableField(exist = false)
    private Customer customer;

    @ApiModelProperty("随访问卷")
    @TableField(exist = false)
    private CustomerPageEntity customerPage;
    @ApiModelProperty(value = "员工id", example = "789")
    private Long staffId;
    @ApiModelProperty(value = "答完题后用这个查答题详情 客户问卷id", example = "789")

    private Long customerPageId;
    @ApiModelProperty(value = "代办id")
    private Long todoRecordId;

    @ApiModelProperty(value = "计划随访时间", example = "2024-07-01 10:00:00")
    private Date expectTime;


    @ApiModelProperty(value = "截至时间", example = "2024-07-01 10:00:00")
    private Date deadLine;


    @ApiModelProperty(value = "随访周期(天)7:每周一次，14每两周一次 ，30月，90季度", example = "7")
    private Integer cycle;


}
