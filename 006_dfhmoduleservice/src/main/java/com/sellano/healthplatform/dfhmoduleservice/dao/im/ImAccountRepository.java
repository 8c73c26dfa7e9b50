/*
 * Finds IM accounts by app id combined with a user id, a list of user ids, or an SDK account. The
 * single-result methods use getOne, so they return null when no row matches and fail when several
 * do.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.im.ImAccountMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ImAccountRepository extends ServiceImpl<ImAccountMapper, ImAccountEntity> {

    public ImAccountEntity findByAppIdAndUserId(Long appId, String userId){
        LambdaQueryWrapper<ImAccountEntity> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.eq(ImAccountEntity::getAppId, appId);
        queryWrapper.eq(ImAccountEntity::getUserId, userId);
        return getOne(queryWrapper);
    }
    /**
     * Uses an IN condition on user id within one app. Users with no account there are left out of
     * the result, so the list can be shorter than userId.
     */
    public List<ImAccountEntity> queryOnLineStatus(Long appId, List<String> userId){
        LambdaQueryWrapper<ImAccountEntity> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.eq(ImAccountEntity::getAppId, appId);
        queryWrapper.in(ImAccountEntity::getUserId, userId);

        return list(queryWrapper);
    }

    /**
     * Not limited to one app, so one SDK account can return accounts from several apps.
     * findByAppIdAndSdkAccount narrows the search to a single app.
     */
    public List<ImAccountEntity> findBySdkAccount(String sdkAccount){
        LambdaQueryWrapper<ImAccountEntity> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.eq(ImAccountEntity::getSdkAccount, sdkAccount);
        return list(queryWrapper);
    }
    public ImAccountEntity findByAppIdAndSdkAccount(Long appId, String sdkAccount){
        LambdaQueryWrapper<ImAccountEntity> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.eq(ImAccountEntity::getAppId, appId);
        queryWrapper.eq(ImAccountEntity::getSdkAccount, sdkAccount);
        return getOne(queryWrapper);
    }

    public String getSdkAccountByUserIdAndAppCode(String userId,String appCode){
        LambdaQueryWrapper<ImAccountEntity> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.eq(ImAccountEntity::getUserId,userId);
        queryWrapper.eq(ImAccountEntity::getAppId,appCode);
        return getOne(queryWrapper).getSdkAccount();
    }
}
