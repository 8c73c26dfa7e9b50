/*
 * Serves as a base for payment services: subclasses inherit the injected DAO, mapper, WeChat
 * configuration and RabbitMQ producer beans, the notify URLs read from configuration, shared
 * constants and two builders. buildPayBill copies an order request into a new bill entity, and
 * buildPaymentRecords turns an outcome enum into a payment record. Neither builder saves anything,
 * so the caller passes the result to payBillService or paymentRecordsService. The injected fields
 * are filled only when the subclass instance is a Spring-managed bean.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.payment;

import com.sellano.healthplatform.dfhmoduleservice.config.payment.WxPayConfiguration;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.MchChanService;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PayApplyService;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PayBillService;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PaymentRecordsService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayBillEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PaymentRecordsEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.RecordsEnum;
import com.sellano.healthplatform.dfhmoduleservice.mapper.payment.MchChanMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.CreateOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.RabbitProduct;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;

public class BaseService {


    /**
     * 账单交易类型
     */
    protected static final String BILL_TYPE = "trade";
    /**
     * 失效时间
     */
    protected static final long EXPIRE_DATE = 2100;
    /**
     * 交易失败
     */
    protected static final String FAIL = "FAIL";
    /**
     * 交易成功
     */
    protected static final String SUCCESS = "SUCCESS";
    /**
     * 成功状态码
     */
    protected static final String ALI_SUCCESS_CODE = "10000";
    /**
     * 增加分钟数
     */
    protected static final int ADD_MINUTES = 35;

    /**
     * 微信常量
     */
    protected final String WX_RETURN_CODE = "SUCCESS";
    /**
     * These WeChat constants are instance fields rather than static ones, so they can only be read
     * through an instance of a subclass.
     */
    protected final String WX_RESULT_CODE = "SUCCESS";
    protected final String WX_TRADE_STAUTS = "SUCCESS";
    protected final String WX_FAIL = "FAIL";
    protected final String WX_BILL_TYPE = "ALL";
    protected final String WX_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    protected final long WX_EXPIRE_DATE = 2100;
    protected final int WX_ADD_MINUTES = 35;

    @Resource
    public MchChanService mchChanService;
    @Resource
    public WxPayConfiguration wxPayConfiguration;

    @Resource
    protected PayBillService payBillService;

    @Resource
    protected PaymentRecordsService paymentRecordsService;

    @Resource
    protected RabbitProduct rabbitProduct;

    @Resource
    protected MchChanMapper mchChanMapper;

    @Resource
    protected PayApplyService payApplyService;


    /**
     * 支付宝异步通知
     */
    @Value("${pay.ali.payNotifyUrl}")
    protected String notifyUrl;

    /**
     * Bound to the Alipay refund notify URL property even though the field is named returnUrl, so
     * search by the property key when tracing refund callbacks.
     */
    @Value("${pay.ali.refundNotifyUrl}")
    protected String returnUrl;

    /**
     * 微信异步通知
     */
    @Value("${pay.wx.refundNotifyUrl}")
    protected String wxRefundNotifyUrl;

    /**
     * 构建账单详细信息保存到数据
     * @param createOrderVo
     * @return
     */
    public PayBillEntity buildPayBill(CreateOrderDto createOrderVo) {
        // Field mapping: actuallyAmount becomes dealAmount, totalAmount becomes orderAmount,
        // payChannel becomes tradeChannel, payType becomes tradeType and productInfo becomes
        // goodsInfo. The deal trade number is left unset for the caller to fill.
        PayBillEntity payBill = new PayBillEntity();
        payBill.setOutTradeNo(createOrderVo.getOutTradeNo());
        payBill.setDealAmount(createOrderVo.getActuallyAmount());
        payBill.setOrderAmount(createOrderVo.getTotalAmount());
        payBill.setMchCode(createOrderVo.getMchCode());
        payBill.setTradeChannel(createOrderVo.getPayChannel());
        payBill.setGoodsInfo(createOrderVo.getProductInfo());
        payBill.setTradeType(createOrderVo.getPayType());
        // Every bill built here starts with status 1, whatever the request holds.
        payBill.setStatus(1);
        payBill.setPayNotifyUrl(createOrderVo.getPayNotifyUrl());
        payBill.setServiceCode(createOrderVo.getServiceCode());
        return payBill;

    }



    /**
     * 构建支付记录表保存数据
     * @param outTradeNo 商户订单号
     * @param serviceCode 业务编码
     * @param recordsEnum 记录枚举
     * @return
     */
    public PaymentRecordsEntity buildPaymentRecords(String outTradeNo ,String serviceCode , RecordsEnum recordsEnum) {
        // Results takes the enum's value and remark takes its display text, so
        // RecordsEnum.DID_NOT_PAY stores DID_NOT_PAY.getValue() and getDisplay(). A null
        // recordsEnum throws NullPointerException at these calls.
        PaymentRecordsEntity paymentRecords = new PaymentRecordsEntity();
        paymentRecords.setStatus(1);
        paymentRecords.setOutTradeNo(outTradeNo);
        paymentRecords.setServiceCode(serviceCode);
        paymentRecords.setResults(recordsEnum.getValue());
        paymentRecords.setRemark(recordsEnum.getDisplay());
        return paymentRecords;
    }
}
