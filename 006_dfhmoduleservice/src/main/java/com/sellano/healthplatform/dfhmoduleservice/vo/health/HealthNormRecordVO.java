/*
 * Carries the same ten fields as HealthNormFullRecordVO for one health indicator reading, with the
 * recorded value held as a string beside its unit, plus recording time, source, score and
 * validity.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok generates accessors, equals, hashCode and toString for all fields.
 */
@Data
public class HealthNormRecordVO implements Serializable {

    /**
     * A fixed ID keeps the serialized form stable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 第二级指标
     */
    private String secondNormCode;

    /**
     * 第三级指标
     */
    private String thirdNormCode;

    /**
     * 指标类型名称
     */
    private String thirdNormName;

    /**
     * 指标值
     */
    private String recordValue;

    /**
     * 数据单位
     */
    private String dataUnit;

    /**
     * 记录时间
     */
    private Date recordTime;

    /**
     * 数据来源
     */
    private String normSource;

    /**
     * 数据评分
     */
    private Integer score;

    /**
     * 数据有效性
     */
    private Integer status;

}
