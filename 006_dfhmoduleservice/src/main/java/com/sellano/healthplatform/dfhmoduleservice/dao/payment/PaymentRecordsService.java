/*
 * Declares the service for payment record entities, adding two boolean-returning saves keyed by
 * trade numbers and a RecordsEnum kind, on top of inherited CRUD.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.payment;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PaymentRecordsEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.RecordsEnum;

/**
 * <p>
 * 来往账单 服务类
 */
public interface PaymentRecordsService extends IService<PaymentRecordsEntity> {

	boolean saveByBill(String outTradeNo, String openId, RecordsEnum enums);

	boolean saveByRefundBill(String outTradeNo, String outRefundNo, RecordsEnum enums, String reason);
}
