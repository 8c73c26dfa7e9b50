/*
 * Declares lookups for payment bills on top of the inherited MyBatis-Plus CRUD, finding one bill
 * by a trade number or by a refund number.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.payment;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayBillEntity;

/**
 * <p>
 * 支付账单 服务类
 * </p>
 *
 */
public interface PayBillService extends IService<PayBillEntity> {
	/**
	 * 系统内部或外部订单单号，外部流水订单号查询
	 * @param outTradeNo
	 * @return
     */
	PayBillEntity getByOutTradeNo(String outTradeNo);

	/**
	 * Finds a bill by its refund number; the implementation returns the first matching bill or
	 * null.
	 */
	PayBillEntity getByOutRefundNo(String outRefundNo);

}
