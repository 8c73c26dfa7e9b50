/*
 * Appends ORDER BY clauses, built from SortDTO column strings, directly to a LambdaQueryWrapper's
 * expression instead of using its lambda column API. The list overload first checks every item for
 * null fields, then calls the single-item version for each item in list order. Items that fail the
 * character check are skipped one by one, while the others are still applied.
 */
package com.sellano.healthplatform.dfhmoduleframework.mybatisplus.util;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.ISqlSegment;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.enums.SqlKeyword;
import com.sellano.healthplatform.dfhmoduleframework.mybatisplus.objectentity.SortDTO;

import java.io.Serializable;
import java.util.List;

public class MybatisPlusUtil {



    /**
     * 设置单个排序字段
     */
    public static <T> void setOrder (LambdaQueryWrapper<T> queryWrapper, SortDTO sortDTO) {
        if(sortDTO == null || StrUtil.isEmpty(sortDTO.getColumn()) || sortDTO.getIsAsc() == null) {
            return;
        }
        // 字段名直接拼入SQL，只接受字母、数字、下划线和点
        if (!sortDTO.getColumn().matches("^[A-Za-z0-9_.]+$")) {
            return;
        }
        try {
            ISqlSegment sqlSegment[] = new ISqlSegment[3];
            sqlSegment[0] = SqlKeyword.ORDER_BY;
            // Converts camel case to underscore before it goes into the SQL, so "createTime"
            // becomes "create_time". The intersection cast makes the lambda Serializable as well.
            sqlSegment[1] = (ISqlSegment & Serializable)()-> StrUtil.toUnderlineCase(sortDTO.getColumn());
            // Unboxing is safe here because a null isAsc already returned at the first check.
            sqlSegment[2] = sortDTO.getIsAsc() ? SqlKeyword.ASC : SqlKeyword.DESC;
            // Each call adds one more ORDER BY, column and direction triple, so the call order
            // sets the sort priority.
            queryWrapper.getExpression().add(sqlSegment);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("设置排序出错："+e.getMessage());
        }
    }

    /**
     * 多个排序字段：按列表顺序设置，任一项无效则全部不设置
     */
    public static <T> void setOrder (LambdaQueryWrapper<T> queryWrapper, List<SortDTO> list) {
        if(CollUtil.isEmpty(list)) {
            return;
        }
        for(SortDTO sortDTO : list) {
            // One bad item returns before any setOrder runs, so no order from this list is
            // applied.
            if(sortDTO == null || StrUtil.isEmpty(sortDTO.getColumn()) || sortDTO.getIsAsc() == null) {
                return;
            }
        }

        for(SortDTO order: list) {
            setOrder(queryWrapper, order);
        }
    }

}
