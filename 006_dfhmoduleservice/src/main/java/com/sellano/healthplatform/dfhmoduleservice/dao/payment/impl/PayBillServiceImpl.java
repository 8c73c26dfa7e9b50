/*
 * Finds single payment bills by trade number or refund number, building MyBatis-Plus lambda
 * conditions and reading one row through inherited getOne.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.payment.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PayBillService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayBillEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.payment.PayBillMapper;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 支付账单 服务实现类
 * </p>
 *
 */
@Service
public class PayBillServiceImpl extends ServiceImpl<PayBillMapper, PayBillEntity> implements PayBillService {
	@Override
	public PayBillEntity getByOutTradeNo(String outTradeNo) {
		LambdaQueryWrapper<PayBillEntity> queryWrapper = new LambdaQueryWrapper<>();
		queryWrapper.eq(PayBillEntity::getOutTradeNo, outTradeNo);
		// or() joins the two equalities, so the number matches either the outside trade number or
		// the deal trade number; with no limit, getOne throws if different bills match.
		queryWrapper.or().eq(PayBillEntity::getDealTradeNo, outTradeNo);
		return this.getOne(queryWrapper);
	}

	@Override
	public PayBillEntity getByOutRefundNo(String outRefundNo) {
		LambdaQueryWrapper<PayBillEntity> queryWrapper = new LambdaQueryWrapper<>();
		queryWrapper.eq(PayBillEntity::getOutRefundNo, outRefundNo);
		// limit 1 returns the first bill with this refund number, or null if none.
		queryWrapper.last("limit 1");
		return this.getOne(queryWrapper);
	}
}
