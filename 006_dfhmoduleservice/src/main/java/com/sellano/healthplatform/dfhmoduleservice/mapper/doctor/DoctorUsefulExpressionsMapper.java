/*
 * Mapper for a doctor's phrase rows that combines BaseMapper CRUD with MPJBaseMapper join queries.
 * It adds two MAX lookups that read the highest sort values among rows with is_del = 0.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.doctor;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.doctor.DoctorUsefulExpressionsEntity;
import com.github.yulichang.base.MPJBaseMapper;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 常用话术 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface DoctorUsefulExpressionsMapper extends BaseMapper<DoctorUsefulExpressionsEntity>, MPJBaseMapper<DoctorUsefulExpressionsEntity> {

    /**
     * MAX over no rows is NULL, so this returns null rather than 0 when the doctor has no rows
     * that are not deleted.
     */
    @Select("SELECT MAX(first_title_sort) AS max_sort_order FROM doctor_useful_expressions where is_del = 0 and doctor_id = #{doctorId}")
    Integer getFirstTitleSortMax(Long doctorId);

    /**
     * Scoped to a single doctor and first_title pair, and it also returns null when that group is
     * empty.
     */
    @Select("SELECT MAX(common_expression_sort) AS max_sort_order FROM doctor_useful_expressions where is_del = 0 AND first_title = #{firstTitle} and doctor_id = #{doctorId}")
    Integer getCommonExpressionSortMax(String firstTitle,Long doctorId);
}
