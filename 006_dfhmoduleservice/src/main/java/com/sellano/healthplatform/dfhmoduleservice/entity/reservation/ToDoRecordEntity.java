/*
 * Holds one row of the to_do_record table as a MyBatis-Plus entity: a to-do item with its content,
 * receiver and staff IDs, its date kept both as a string and as a Date, and integer codes for
 * type, follow-up, source and status; Lombok generates the accessors, chained setters,
 * constructors and builder.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.reservation;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * Each field's column is named explicitly, so renaming a field keeps its mapping; the builder sets
 * only fields declared here, not inherited ones.
 */
@TableName("to_do_record")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Accessors(chain = true)
public class ToDoRecordEntity extends BaseEntity implements Serializable {

    /**
     * Keeping this fixed lets instances serialized earlier still deserialize after the class
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 待办内容
     **/
    @TableField("content")
    private String content;
    /**
     * 应用获取途径
     **/
    @TableField("application_client")
    private Integer applicationClient;
    /**
     * 被分配者ID
     **/
    @TableField("receive_id")
    private Long receiveId;
    /**
     * 员工ID
     **/
    @TableField("staff_id")
    private Long staffId;
    /**
     * 待办日期
     **/
    @TableField("to_do_date")
    private String toDoDate;
    /**
     * 待办日期日
     **/
    @TableField("to_do_date_day")
    private Date toDoDateDay;
    /**
     * 类型
     **/
    @TableField("type")
    private Integer type;
    /**
     * 是否跟进
     **/
    @TableField("is_follow")
    private Integer isFollow;
    /**
     * 数据ID
     **/
    @TableField("data_id")
    private Integer dataId;
    /**
     * 数据类型
     **/
    @TableField("source_type")
    private Integer sourceType;
    /**
     * 服务人ID
     **/
    @TableField("service_person_id")
    private Integer servicePersonId;
    /**
     * 状态
     **/
    @TableField("status")
    private Integer status;
}
