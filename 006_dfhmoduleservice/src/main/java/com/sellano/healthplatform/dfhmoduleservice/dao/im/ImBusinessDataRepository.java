/*
 * Reads IM business data for a user: one row matched by business code and treatment id, or a count
 * of rows whose admission period covers the given dates.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImBusinessDataEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.im.ImBusinessDataMapper;

import org.springframework.stereotype.Repository;

@Repository
public class ImBusinessDataRepository extends ServiceImpl<ImBusinessDataMapper, ImBusinessDataEntity> {
    /**
     * treatmentId is matched against the appointment id column. With getOne, null means no row was
     * found, and several matches throw.
     */
    public ImBusinessDataEntity findBusiData(String userId, String busiCode, String treatmentId){
        LambdaQueryWrapper<ImBusinessDataEntity> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.eq(ImBusinessDataEntity::getUserId,userId);
        queryWrapper.eq(ImBusinessDataEntity::getBusiCode,busiCode);
        queryWrapper.eq(ImBusinessDataEntity::getAppointmentId,treatmentId);
        return getOne(queryWrapper);
    }

    /**
     * Counts the user's business data rows whose admission started by admStartDate and ends on or
     * after admEndDate. Both bounds are inclusive and are compared as strings.
     */
    public Long countUserBusiData(String userId, String admStartDate, String admEndDate){
        LambdaQueryWrapper<ImBusinessDataEntity> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.eq(ImBusinessDataEntity::getUserId,userId);
        queryWrapper.le(ImBusinessDataEntity::getAdmStartDate,admStartDate);
        queryWrapper.ge(ImBusinessDataEntity::getAdmEndDate,admEndDate);
        // A row counts only if its admission period contains the whole requested span. A row that
        // covers just part of it is left out, and the result is 0 when no row qualifies.
        return Long.valueOf(count(queryWrapper));
    }
}
