/*
 * Finds one merchant either by application code or by merchant code, building lambda conditions
 * and reading a single row through inherited getOne.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.payment.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PayMchService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayMchEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.payment.PayMchMapper;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 商户管理 服务实现类
 * </p>
 *
 */
@Service
public class PayMchServiceImpl extends ServiceImpl<PayMchMapper, PayMchEntity> implements PayMchService {

	@Override
	public PayMchEntity selectByApplyCode(String applyCode) {
		LambdaQueryWrapper<PayMchEntity> queryWrapper = new LambdaQueryWrapper<>();
		// No status filter or limit here, so disabled merchants are included and getOne throws on
		// duplicate apply codes.
		queryWrapper.eq(PayMchEntity::getApplyCode, applyCode);
		return this.getOne(queryWrapper);
	}

	@Override
	public PayMchEntity getBayMchCode(String mchCode) {
		LambdaQueryWrapper<PayMchEntity> queryWrapper = new LambdaQueryWrapper<>();
		queryWrapper.eq(PayMchEntity::getCode, mchCode);
		// Only enabled merchants (status 1) match; limit 1 picks the first of any duplicates, and
		// null comes back when none exists.
		queryWrapper.eq(PayMchEntity::getStatus, 1);
		queryWrapper.last("limit 1");
		return this.getOne(queryWrapper);
	}
}
