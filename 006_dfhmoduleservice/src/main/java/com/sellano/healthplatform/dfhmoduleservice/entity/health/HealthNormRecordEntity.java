/*
 * Maps one row of the health_norm_record table through MyBatis-Plus: a single recorded value of a
 * third-level health metric for a customer. Each row carries the metric's second- and third-level
 * codes, the value as a string with its unit, the record time, a source, a score and a status.
 * Lombok generates the accessors, and the setters return the entity.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.health;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.Date;

@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@TableName("health_norm_record")
public class HealthNormRecordEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Marked exist = false, so MyBatis-Plus leaves updateType and customerPhone out of generated
     * SQL; they ride along in the object only and are neither saved nor filled from the table.
     */
    @TableField(exist = false)
    private Integer updateType;
    /**
     * 客户手机号
     */
    @TableField(exist = false)
    private String customerPhone;
    /**
     * 唯一标识
     */
    @TableId(value = "id")
    private Long id;
    /**
     * C端客户id
     */
    private Long customerId;
    /**
     * 当前数据第二级指标标识
     */
    private String secondNormCode;
    /**
     * 当前数据第三级指标标识
     */
    private String thirdNormCode;
    /**
     * 当前数据第三级指标名称
     */
    private String thirdNormName;
    /**
     * 指标值，统一使用字符串类型
     */
    private String recordValue;
    /**
     * 数值单位
     */
    private String dataUnit;
    /**
     * 当前数据记录时间
     */
    private Date recordTime;
    /**
     * 数据指标来源
     */
    private String normSource;
    /**
     * 得分
     */
    private Integer score;
    /**
     * 状态
     */
    private Integer status;

}
