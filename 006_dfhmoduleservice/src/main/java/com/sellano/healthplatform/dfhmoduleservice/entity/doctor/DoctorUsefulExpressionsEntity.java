/*
 * Maps one row of the doctor_useful_expressions table through MyBatis-Plus: a doctor's common
 * expression grouped under a first-level title, with one sort number for the title and another for
 * the expression within it. The non-column list field lets one entity carry others of the same
 * type.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.doctor;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * callSuper = true makes equals and hashCode include the fields inherited from BaseEntity, and
 * chained accessors make each setter return this.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("doctor_useful_expressions")
public class DoctorUsefulExpressionsEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 主键id
     */
    @TableId("id")
    private Long id;

    /**
     * 医师id
     */
    private Long doctorId;
    /**
     * 一级标题
     */
    private String firstTitle;

    /**
     * 一级分类排序号
     */
    private Integer firstTitleSort;
    /**
     * 常用语
     */
    private String commonExpression;
    /**
     * 常用语排序号
     */
    private Integer commonExpressionSort;

    /**
     * exist = false keeps this list out of generated SQL, so it is never read from or written to
     * the table.
     */
    @TableField(exist = false)
    private List<DoctorUsefulExpressionsEntity> doctorUsefulExpressionsEntityList;
}
