/*
 * Reads login records in two ways. A grouped list for a set of users is delegated to a custom
 * mapper query. The other lookups return the latest record for a user, with or without a user-type
 * filter. "Latest" means the highest id.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.loginrecord.LoginRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.LoginRecordMapper;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 *  登录记录Dao
 */
@Repository
public class LoginRecordRepository extends ServiceImpl<LoginRecordMapper, LoginRecordEntity> {
    
    /**
     * Injected separately so the custom group query can be called. The other methods go through
     * the inherited baseMapper.
     */
    @Resource
    private LoginRecordMapper loginRecordMapper;

    /**
     * 获取客户分组列表
     *
     * @param userIdList 客户id列表
     * @param userType   用户类型
     * @return List<LoginRecordEntity>
     */
    public List<LoginRecordEntity> getGroupListByUserIdListAndUserType(List<Long> userIdList, Integer userType) {
        // Passes both arguments through unchanged. How they filter and group the rows is defined
        // by the mapper's own query.
        return loginRecordMapper.getGroupListByUserIdListOrUserType(userIdList, userType);
    }

    /**
     * 获取客户最后登录设备
     *
     * @param userId   用户id
     * @param userType 用户类型
     * @return LoginRecordEntity
     */
    public LoginRecordEntity getLastLoginDevice(Long userId, Integer userType) {
        LambdaQueryWrapper<LoginRecordEntity> query = Wrappers.lambdaQuery();
        query.eq(LoginRecordEntity::getUserId, userId);
        query.eq(LoginRecordEntity::getUserType, userType);
        // Sorts newest first by id, then appends "limit 1" as raw SQL. This way selectOne sees at
        // most one row and cannot fail on several. It returns null when the user has no login
        // record.
        query.orderByDesc(LoginRecordEntity::getId);
        query.last("limit 1");
        return baseMapper.selectOne(query);
    }
    /**
     * 获取客户最后登录设备
     *
     * @param userId   用户id
     * @return LoginRecordEntity
     */
    public LoginRecordEntity getLastLoginDevice(Long userId) {
        // Same lookup as above but without the user-type filter. It returns the newest record for
        // this user id across every user type.
        LambdaQueryWrapper<LoginRecordEntity> query = Wrappers.lambdaQuery();
        query.eq(LoginRecordEntity::getUserId, userId);
        query.orderByDesc(LoginRecordEntity::getId);
        query.last("limit 1");
        return baseMapper.selectOne(query);
    }
}
