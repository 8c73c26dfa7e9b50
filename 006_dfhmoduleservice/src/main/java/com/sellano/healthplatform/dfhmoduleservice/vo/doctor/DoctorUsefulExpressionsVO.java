/*
 * Sends a doctor's common phrases to the front end. One object pairs a first-level title and its
 * sort order with a phrase and that phrase's sort order. It can also carry a list of the
 * underlying phrase entities.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.doctor;

import com.sellano.healthplatform.dfhmoduleservice.entity.doctor.DoctorUsefulExpressionsEntity;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 医生个人常用语前端展示
 */
@Data
public class DoctorUsefulExpressionsVO implements Serializable {
    /**
     * Fixed so that serialized forms stay compatible when fields are added.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * 医生id
     */
    private Long doctorId;
    /**
     * 一级名称
     */
    private String firstTitle;
    /**
     * 一级名称的排序
     */
    private Integer firstTitleSort;
    /**
     * 常用语
     */
    private String commonExpression;
    /**
     * 常用语排序
     */
    private Integer commonExpressionSort;

    /**
     * Holds entity objects rather than VOs, and this class never fills the list itself.
     */
    private List<DoctorUsefulExpressionsEntity> doctorUsefulExpressionsEntityList;
}
