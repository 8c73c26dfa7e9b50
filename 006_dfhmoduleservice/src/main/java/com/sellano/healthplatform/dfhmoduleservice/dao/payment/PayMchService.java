package com.sellano.healthplatform.dfhmoduleservice.dao.payment;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayMchEntity;

/**
 * <p>
 * 商户管理 服务类
 * </p>
 *
 */
public interface PayMchService extends IService<PayMchEntity> {

	/**
	 * 根据申请编码获取商户
	 * @param applyCode
	 * @return
     */
	PayMchEntity selectByApplyCode(String applyCode);

	/**
	 * 根据商户编码查找信息
	 * @param mchCode
	 * @return
     */
	PayMchEntity getBayMchCode(String mchCode);
}
