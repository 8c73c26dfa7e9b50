/*
 * Looks up IM application rows by app code or by SDK app id.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.im.ImApplicationMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ImApplicationRepository extends ServiceImpl<ImApplicationMapper, ImApplicationEntity> {
    /**
     * Single-row lookup: returns null when no application has the code and throws when more than
     * one does.
     */
    public ImApplicationEntity findByAppCode(String appCode){
        LambdaQueryWrapper<ImApplicationEntity> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.eq(ImApplicationEntity::getAppCode, appCode);
        return getOne(queryWrapper);
    }

    /**
     * Uses list rather than getOne, so all applications that share one SDK app id are returned.
     */
    public List<ImApplicationEntity> findByAppSdkId(String appSdkId){
        LambdaQueryWrapper<ImApplicationEntity> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.eq(ImApplicationEntity::getAppSdkId,appSdkId);
        return  list(queryWrapper);
    }
}
