/*
 * Writes one payment-records row per call, describing the outcome of a payment or refund for an
 * order's out-trade number and service code. Both methods build a fresh entity, copy the enum's
 * value into results and its display text into remark, and insert it through the inherited save,
 * returning whether the insert succeeded.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.payment.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PaymentRecordsService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PaymentRecordsEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.RecordsEnum;
import com.sellano.healthplatform.dfhmoduleservice.mapper.payment.PaymentRecordsMapper;

import org.springframework.stereotype.Service;

@Service
public class PaymentRecordsServiceImpl extends ServiceImpl<PaymentRecordsMapper, PaymentRecordsEntity> implements PaymentRecordsService {

    @Override
    public boolean saveByBill(String outTradeNo, String serviceCode, RecordsEnum recordsEnum) {
        PaymentRecordsEntity paymentRecords = new PaymentRecordsEntity();
        paymentRecords.setStatus(1);
        paymentRecords.setOutTradeNo(outTradeNo);
        paymentRecords.setServiceCode(serviceCode);
        paymentRecords.setResults(recordsEnum.getValue());
        paymentRecords.setRemark(recordsEnum.getDisplay());
        return save(paymentRecords);
    }

    @Override
    public boolean saveByRefundBill(String outTradeNo, String serviceCode, RecordsEnum recordsEnum,String outRefundNo) {
        PaymentRecordsEntity paymentRecords = new PaymentRecordsEntity();
        paymentRecords.setStatus(BaseEntity.YES);
        paymentRecords.setOutTradeNo(outTradeNo);
        paymentRecords.setServiceCode(serviceCode);
        paymentRecords.setResults(recordsEnum.getValue());
        paymentRecords.setRemark(recordsEnum.getDisplay());
        paymentRecords.setOutTradeNo(outTradeNo);
        paymentRecords.setOutRefundNo(outRefundNo);
        return save(paymentRecords);
    }
}
