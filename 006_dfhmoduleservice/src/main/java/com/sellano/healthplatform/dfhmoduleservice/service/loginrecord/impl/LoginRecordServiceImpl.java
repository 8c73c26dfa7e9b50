/*
 * Implements the login record contract on top of LoginRecordRepository. Both lookups reject null
 * arguments with a CustomException before handing the query to the repository. Insertion converts
 * the incoming DTO into an entity, stamps it with a generated view id and saves it.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.loginrecord.impl;

import cn.hutool.core.bean.BeanUtil;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.LoginRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.loginrecord.LoginRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.loginrecord.LoginRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.loginrecord.LoginRecordService;

import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LoginRecordServiceImpl implements LoginRecordService {

    @Resource
    private LoginRecordRepository loginRecordRepository;

    @Override
    public LoginRecordEntity getLastLoginDevice(Long userId, Integer userType) {
        // Both arguments are required; a null in either aborts with CustomException instead of
        // querying with a missing filter.
        if (Objects.isNull(userId) || Objects.isNull(userType)) {
            throw new CustomException("参数信息有误");
        }
        return loginRecordRepository.getLastLoginDevice(userId, userType);
    }

    /**
     * 根据用户id得到登录信息
     *
     * @param userId 用户id
     */
    @Override
    public LoginRecordEntity getLastLoginDevice(Long userId) {
        if (Objects.isNull(userId)) {
            throw new CustomException("参数信息有误");
        }

        return loginRecordRepository.getLastLoginDevice(userId);
    }

    @Override
    public Boolean insertLoginRecord(LoginRecordDTO loginRecordDTO) {
        LoginRecordEntity loginRecordEntity = BeanUtil.copyProperties(loginRecordDTO, LoginRecordEntity.class);
        // The view id always comes from IdUtil.genId(), so any viewId that BeanUtil copied over
        // from the DTO is overwritten.
        loginRecordEntity.setViewId(IdUtil.genId());
        return loginRecordRepository.save(loginRecordEntity);
    }
}
