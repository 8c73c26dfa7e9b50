/*
 * Wraps the application table, adding a lookup of one application entity by its application code
 * on top of inherited CRUD.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.payment.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PayApplyService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayApplyEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.payment.PayApplyMapper;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 适用应用信息表 服务实现类
 * </p>
 *
 */
@Service
public class PayApplyServiceImpl extends ServiceImpl<PayApplyMapper, PayApplyEntity> implements PayApplyService {

    /**
     * Matches applyCode exactly with no status filter; getOne returns null when nothing matches
     * and throws when several rows share the code, since no limit is applied.
     */
    @Override
    public PayApplyEntity getByApplyCode(String applyCode) {
        LambdaQueryWrapper<PayApplyEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(PayApplyEntity::getApplyCode, applyCode);
        return this.getOne(queryWrapper);
    }
}
