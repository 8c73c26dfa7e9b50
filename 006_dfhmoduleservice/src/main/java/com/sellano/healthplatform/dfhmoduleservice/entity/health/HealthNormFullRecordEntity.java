/*
 * Maps one row of health_norm_full_record through MyBatis-Plus: a value recorded for a customer's
 * third-level indicator, together with its second-level code, unit, measurement time, source,
 * score and status.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.health;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * Chained Lombok setters return this, and equals and hashCode take in the BaseEntity fields as
 * well as these.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName(value = "health_norm_full_record")
public class HealthNormFullRecordEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * Primary key, bound to the id column.
     */
    @TableId(value = "id")
    private Long id;
    /**
     * 会员id
     */
    private Long customerId;

    /**
     * 二级指标code
     */
    private String secondNormCode;

    /**
     * 三级指标code
     */
    private String thirdNormCode;

    /**
     * 三级指标名称
     */
    private String thirdNormName;

    /**
     * 输入值
     */
    private String recordValue;

    /**
     * 数据单位
     */
    private String dataUnit;

    /**
     * 测量时间
     */
    private Date recordTime;

    /**
     * 数值来源
     */
    private String normSource;

    /**
     * 分数
     */
    private Integer score;

    /**
     * 状态
     */
    private Integer status;

    @Override
    public String toString() {
        // Prints every field declared here, in declaration order, but nothing inherited from
        // BaseEntity. It takes the place of the toString that Lombok would otherwise generate.
        return "HealthNormFullRecordEntity(id=" + this.getId() + ", customerId=" + this.getCustomerId() + ", secondNormCode=" + this.getSecondNormCode() + ", thirdNormCode=" + this.getThirdNormCode() + ", thirdNormName=" + this.getThirdNormName() + ", recordValue=" + this.getRecordValue() + ", dataUnit=" + this.getDataUnit() + ", recordTime=" + this.getRecordTime() + ", normSource=" + this.getNormSource() + ", score=" + this.getScore() + ", status=" + this.getStatus() + ")";
    }
}
