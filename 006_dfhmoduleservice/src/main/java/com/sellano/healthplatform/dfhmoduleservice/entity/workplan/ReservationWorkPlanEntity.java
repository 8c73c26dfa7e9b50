/*
 * Maps a row of reservation_work_plan, one scheduled shift: which staff member works on which date
 * at which organization, for which service and under which shift setting. serviceName and
 * classesType are stored beside their ids, so they can be read without a join.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.workplan;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务人员排班：某人某天在某门店为某服务排的班次
 */
@TableName("reservation_work_plan")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class ReservationWorkPlanEntity extends BaseEntity implements Serializable {

    /**
     * workDate is a java.util.Date, which carries a time of day as well as the date, so two values
     * for the same day only match if their time parts match too.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 员工ID
     **/
    @TableField("staff_id")
    private Integer staffId;
    /**
     * 门店/机构ID
     **/
    @TableField("organization_id")
    private Integer organizationId;
    /**
     * 服务ID
     **/
    @TableField("service_id")
    private Integer serviceId;
    /**
     * 服务名称
     **/
    @TableField("service_name")
    private String serviceName;
    /**
     * 排班日期
     **/
    @TableField("work_date")
    private Date workDate;
    /**
     * 班次设置ID
     **/
    @TableField("classes_setting_id")
    private Integer classesSettingId;
    /**
     * 班次类型
     **/
    @TableField("classes_type")
    private Integer classesType;
}
