/*
 * Maps a row of salesman_classes_setting, a shift for sales staff given by code, name, HH:mm start
 * and end, and status. Unlike ClassesSettingEntity it has no shift type, no reservation caps and
 * no slot length to split by.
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
 * 销售人员班次设置
 */
@TableName("salesman_classes_setting")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class SalesmanClassesSettingEntity extends BaseEntity implements Serializable {

    /**
     * Lombok generates a builder and both constructors, and equals and hashCode include the
     * BaseEntity fields.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 班次编码
     **/
    @TableField("classes_code")
    private String classesCode;
    /**
     * 班次名称
     **/
    @TableField("classes_name")
    private String classesName;
    /**
     * 开始时间 HH:mm
     **/
    @TableField("start_time")
    private String startTime;
    /**
     * 结束时间 HH:mm
     **/
    @TableField("end_time")
    private String endTime;
    /**
     * 状态
     **/
    @TableField("status")
    private Integer status;
}
