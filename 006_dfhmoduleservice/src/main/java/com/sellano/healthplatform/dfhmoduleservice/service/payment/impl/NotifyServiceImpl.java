/*
 * Receives asynchronous payment and refund notices from WeChat Pay and Alipay, checks them, moves
 * the matching pay bill to its new status and hands a signed result to the business services
 * through a queue. Each handler reads the raw notice, finds the merchant channel that supplies the
 * key for the check, looks up the bill by its out trade or out refund number, and answers the
 * platform in its own format. Bills already handled are answered with success and left as they
 * are, so repeated notices change nothing. paidProcessed and refundProcessed save the bill, write
 * payment records, sign the result with the apply's key and call notify, which pushes it to the
 * queue and records whether the push worked. The services and the SUCCESS constant come from
 * BaseService.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.payment.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.internal.util.AlipaySignature;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.MchChanEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayApplyEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayBillEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.OrderStatusEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.RecordsEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseNotifyRestVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseRefundNotifyRestVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.WxPayParam;
import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.RabbitInfo;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.BaseService;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.NotifyService;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.SignUtil;
import com.github.binarywang.wxpay.bean.notify.WxPayNotifyResponse;
import com.github.binarywang.wxpay.bean.notify.WxPayOrderNotifyResult;
import com.github.binarywang.wxpay.bean.notify.WxPayRefundNotifyResult;
import com.github.binarywang.wxpay.bean.result.BaseWxPayResult;
import com.github.binarywang.wxpay.exception.WxPayException;
import com.github.binarywang.wxpay.service.WxPayService;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.StreamUtils;

/**
 * @Desc 支付回调：验签、更新账单、通知业务服务（收银台队列）
 *
 */
@Service
public class NotifyServiceImpl extends BaseService implements NotifyService {

    private static final Logger log = LoggerFactory.getLogger(NotifyServiceImpl.class);

    /**
     * 支付通知类型
     */
    private static final String PAY = "pay";
    /**
     * 退款通知类型
     */
    private static final String REFUND = "refund";
    /**
     * 支付宝应答
     */
    private static final String ALI_SUCCESS = "success";
    /**
     * These two strings are the whole reply body to Alipay, and an answer other than "success"
     * makes Alipay send the notice again.
     */
    private static final String ALI_FAIL = "fail";
    /**
     * 支付宝交易状态
     */
    private static final String TRADE_SUCCESS = "TRADE_SUCCESS";
    /**
     * Either TRADE_SUCCESS or TRADE_FINISHED lets aliPayNotify mark the bill paid. Any other
     * status is acknowledged and nothing else is done.
     */
    private static final String TRADE_FINISHED = "TRADE_FINISHED";
    private static final String ALI_CHARSET = "UTF-8";
    private static final String ALI_SIGN_TYPE = "RSA2";

    /**
     * @Description 支付异步回调：把通知体推送到收银台队列（cashier_order_queue），由业务服务完成支付/退款流程
     * @param tradeNo 通知类型 pay / refund
     * @param channelType 通知体JSON（ResponseNotifyRestVo / ResponseRefundNotifyRestVo）
     */
    @Override
    public void notify(String tradeNo, String channelType) {
        // Callers pass the notice type first ("pay" or "refund") and the signed notice JSON second.
        JSONObject notifyBody = JSON.parseObject(channelType);
        String dealTradeNo = notifyBody.getString("dealTradeNo");
        String serviceCode = notifyBody.getString("serviceCode");
        // Any type other than "pay" counts as a refund, including a null type.
        boolean refund = !PAY.equals(tradeNo);
        RabbitInfo rabbitInfo = new RabbitInfo();
        rabbitInfo.setServiceCode(serviceCode);
        rabbitInfo.setType(tradeNo);
        // The queue gets the exact body string, sign included, not a copy rebuilt from notifyBody.
        rabbitInfo.setNotifyRestVo(channelType);
        try {
            log.info("回调业务服务，类型：{}，通知内容：{}", tradeNo, channelType);
            // The record is written only after the push returns. If the push or the success record
            // throws, the catch writes the fail record and nothing is rethrown, so the calling
            // handler still answers the platform with success.
            rabbitProduct.pushA(rabbitInfo);
            if (refund) {
                paymentRecordsService.saveByRefundBill(dealTradeNo, serviceCode, RecordsEnum.REFUND_CALLBACK_SUCCESS, notifyBody.getString("outRefundNo"));
            } else {
                paymentRecordsService.saveByBill(dealTradeNo, serviceCode, RecordsEnum.CALLBACK_SUCCESS);
            }
        } catch (Exception e) {
            log.error("回调业务服务失败，类型：{}，交易号：{}，异常信息：{}", tradeNo, dealTradeNo, e.getMessage(), e);
            if (refund) {
                paymentRecordsService.saveByRefundBill(dealTradeNo, serviceCode, RecordsEnum.REFUND_CALLBACK_FAIL, notifyBody.getString("outRefundNo"));
            } else {
                paymentRecordsService.saveByBill(dealTradeNo, serviceCode, RecordsEnum.CALLBACK_FAIL);
            }
        }
    }

    /**
     * @Description 微信支付回调：按通知中的商户号取商户密钥验签，验签通过才修改账单为已支付
     */
    @Override
    public String weChatPayNotify(HttpServletRequest request) {
        try {
            // The request stream can be read only once, so the body is kept as a string. The same
            // XML then feeds the merchant lookup, the plain parse and the signed parse.
            String xmlData = readBody(request);
            log.info("【微信】支付回调内容：{}", xmlData);
            // The key is chosen from the mch_id in the notice itself. An unknown or blank mch_id
            // gets a fail answer before any further parsing.
            WxPayService wxPayService = getWxPayService(xmlData);
            if (null == wxPayService) {
                return WxPayNotifyResponse.fail("商户配置不存在");
            }
            WxPayOrderNotifyResult notifyResult = BaseWxPayResult.fromXML(xmlData, WxPayOrderNotifyResult.class);
            // The SDK only checks a sign that is present, so a notice without one is refused here.
            if (StringUtils.isBlank(notifyResult.getSign())) {
                log.info("【微信】支付回调缺少签名，拒绝处理");
                return WxPayNotifyResponse.fail("签名缺失");
            }
            // Parsing again through the configured service checks the sign with that merchant's
            // key. A mismatch throws WxPayException, which the catch below turns into a fail
            // answer.
            notifyResult = wxPayService.parseOrderNotifyResult(xmlData);
            // Both return_code and result_code must equal SUCCESS. A failed payment is
            // acknowledged so it is not resent, and the bill is left untouched.
            if (!SUCCESS.equals(notifyResult.getReturnCode()) || !SUCCESS.equals(notifyResult.getResultCode())) {
                log.info("【微信】支付回调结果非成功，订单号：{}，结果：{}", notifyResult.getOutTradeNo(), notifyResult.getErrCodeDes());
                return WxPayNotifyResponse.success("OK");
            }
            PayBillEntity payBill = payBillService.getByOutTradeNo(notifyResult.getOutTradeNo());
            if (null == payBill) {
                log.info("【微信】支付回调订单不存在，订单号：{}", notifyResult.getOutTradeNo());
                return WxPayNotifyResponse.fail("订单不存在");
            }
            // Any status outside the four in isSettled, such as unpaid, goes on to be marked paid.
            if (isSettled(payBill)) {
                log.info("【微信】订单已处理，订单号：{}，状态：{}", payBill.getDealTradeNo(), payBill.getStatus());
                return WxPayNotifyResponse.success("OK");
            }
            ResponseNotifyRestVo responseNotifyRestVo = new ResponseNotifyRestVo();
            responseNotifyRestVo.setReturnCode(notifyResult.getReturnCode());
            responseNotifyRestVo.setReturnMsg(notifyResult.getReturnMsg());
            responseNotifyRestVo.setResultCode(notifyResult.getResultCode());
            responseNotifyRestVo.setErrCodeDes(notifyResult.getErrCodeDes());
            paidProcessed(payBill, notifyResult.getTransactionId(),
                    DateUtils.stringToDate(DateUtils.COMPACT_PATTERN, notifyResult.getTimeEnd()), responseNotifyRestVo);
            return WxPayNotifyResponse.success("OK");
        } catch (WxPayException e) {
            log.error("【微信】支付回调验签失败，原因：{}", e.getMessage(), e);
            return WxPayNotifyResponse.fail(e.getMessage());
        } catch (Exception e) {
            log.error("【微信】支付回调处理异常，原因：{}", e.getMessage(), e);
            return WxPayNotifyResponse.fail(e.getMessage());
        }
    }

    /**
     * @Description 微信退款回调：用商户密钥解密req_info，退款成功则修改账单为已退款并通知业务服务
     */
    @Override
    public String weChatRefundNotify(HttpServletRequest request) {
        try {
            String xmlData = readBody(request);
            log.info("【微信】退款回调内容：{}", xmlData);
            WxPayService wxPayService = getWxPayService(xmlData);
            if (null == wxPayService) {
                return WxPayNotifyResponse.fail("商户配置不存在");
            }
            // req_info is encrypted with the merchant key; only a notice that decrypts with it is
            // accepted.
            WxPayRefundNotifyResult notifyResult = wxPayService.parseRefundNotifyResult(xmlData);
            // When no req_info was decrypted, the answer is fail and no bill is looked up.
            WxPayRefundNotifyResult.ReqInfo reqInfo = notifyResult.getReqInfo();
            if (null == reqInfo) {
                log.info("【微信】退款回调无退款信息，返回码：{}，返回信息：{}", notifyResult.getReturnCode(), notifyResult.getReturnMsg());
                return WxPayNotifyResponse.fail("退款信息缺失");
            }
            // The bill must already carry this out_refund_no to be found.
            PayBillEntity payBill = payBillService.getByOutRefundNo(reqInfo.getOutRefundNo());
            if (null == payBill) {
                log.info("【微信】退款回调账单不存在，退款单号：{}", reqInfo.getOutRefundNo());
                return WxPayNotifyResponse.fail("退款账单不存在");
            }
            // Only HAVE_A_REFUND counts as done here. A bill left at REFUND_FAILURE by an earlier
            // notice can still be moved to refunded by a later successful one.
            if (OrderStatusEnum.HAVE_A_REFUND.getValue().equals(payBill.getStatus())) {
                log.info("【微信】退款已处理，退款单号：{}", reqInfo.getOutRefundNo());
                return WxPayNotifyResponse.success("OK");
            }
            // A refund_status other than SUCCESS stores REFUND_FAILURE and answers success, and no
            // business notice is sent.
            if (!SUCCESS.equals(reqInfo.getRefundStatus())) {
                log.info("【微信】退款失败，退款单号：{}，退款状态：{}", reqInfo.getOutRefundNo(), reqInfo.getRefundStatus());
                payBill.setStatus(OrderStatusEnum.REFUND_FAILURE.getValue());
                payBillService.updateById(payBill);
                return WxPayNotifyResponse.success("OK");
            }
            // refund_fee is in fen: fenToYuan turns 150 into 1.50, the yuan amount saved on the
            // bill and sent on.
            BigDecimal refundMoney = new BigDecimal(BaseWxPayResult.fenToYuan(reqInfo.getRefundFee()));
            Date refundTime = DateUtils.stringToDate(DateUtils.FULL_PATTERN, reqInfo.getSuccessTime());
            ResponseRefundNotifyRestVo responseRefundNotifyRestVo = new ResponseRefundNotifyRestVo();
            responseRefundNotifyRestVo.setReturnCode(notifyResult.getReturnCode());
            responseRefundNotifyRestVo.setReturnMsg(reqInfo.getRefundStatus());
            // The WeChat refund_id becomes the bill's refund number, while the Alipay handler
            // passes out_biz_no.
            refundProcessed(payBill, reqInfo.getRefundId(), refundMoney, refundTime, responseRefundNotifyRestVo);
            return WxPayNotifyResponse.success("OK");
        } catch (WxPayException e) {
            log.error("【微信】退款回调解密失败，原因：{}", e.getMessage(), e);
            return WxPayNotifyResponse.fail(e.getMessage());
        } catch (Exception e) {
            log.error("【微信】退款回调处理异常，原因：{}", e.getMessage(), e);
            return WxPayNotifyResponse.fail(e.getMessage());
        }
    }

    /**
     * @Description 支付宝支付回调：按账单的商户渠道取支付宝公钥验签，验签通过且交易成功才修改账单为已支付
     */
    @Override
    public String aliPayNotify(HttpServletRequest request) {
        // Alipay posts form fields, so they are read from the parameter map, not from the body.
        Map<String, String> params = getAliParams(request);
        log.info("【支付宝】支付回调内容：{}", JSON.toJSONString(params));
        try {
            // The bill is needed before the sign check because the public key comes from the
            // bill's merchant channel.
            PayBillEntity payBill = payBillService.getByOutTradeNo(params.get("out_trade_no"));
            if (null == payBill) {
                log.info("【支付宝】支付回调订单不存在，订单号：{}", params.get("out_trade_no"));
                return ALI_FAIL;
            }
            if (!aliSignCheck(payBill, params)) {
                log.info("【支付宝】支付回调验签失败，订单号：{}", params.get("out_trade_no"));
                return ALI_FAIL;
            }
            // The sign is checked before trade_status, so an unsigned notice gets fail whatever
            // its status.
            String tradeStatus = params.get("trade_status");
            if (!TRADE_SUCCESS.equals(tradeStatus) && !TRADE_FINISHED.equals(tradeStatus)) {
                log.info("【支付宝】支付回调交易状态：{}，订单号：{}", tradeStatus, payBill.getDealTradeNo());
                return ALI_SUCCESS;
            }
            if (isSettled(payBill)) {
                log.info("【支付宝】订单已处理，订单号：{}，状态：{}", payBill.getDealTradeNo(), payBill.getStatus());
                return ALI_SUCCESS;
            }
            ResponseNotifyRestVo responseNotifyRestVo = new ResponseNotifyRestVo();
            // Alipay notices carry no return or result codes, so SUCCESS fills them and the trade
            // status goes into returnMsg.
            responseNotifyRestVo.setReturnCode(SUCCESS);
            responseNotifyRestVo.setReturnMsg(tradeStatus);
            responseNotifyRestVo.setResultCode(SUCCESS);
            responseNotifyRestVo.setErrCodeDes(SUCCESS);
            paidProcessed(payBill, params.get("trade_no"),
                    DateUtils.stringToDate(DateUtils.FULL_PATTERN, params.get("gmt_payment")), responseNotifyRestVo);
            return ALI_SUCCESS;
        } catch (Exception e) {
            log.error("【支付宝】支付回调处理异常，原因：{}", e.getMessage(), e);
            return ALI_FAIL;
        }
    }

    /**
     * @Description 支付宝退款回调：按退款单号找账单，验签通过才修改账单为已退款并通知业务服务
     */
    @Override
    public String aliRefundNotify(HttpServletRequest request) {
        Map<String, String> params = getAliParams(request);
        log.info("【支付宝】退款回调内容：{}", JSON.toJSONString(params));
        try {
            // Refund notices are matched by out_biz_no against the bill's out refund number.
            PayBillEntity payBill = payBillService.getByOutRefundNo(params.get("out_biz_no"));
            if (null == payBill) {
                log.info("【支付宝】退款回调账单不存在，退款单号：{}", params.get("out_biz_no"));
                return ALI_FAIL;
            }
            if (!aliSignCheck(payBill, params)) {
                log.info("【支付宝】退款回调验签失败，退款单号：{}", params.get("out_biz_no"));
                return ALI_FAIL;
            }
            if (OrderStatusEnum.HAVE_A_REFUND.getValue().equals(payBill.getStatus())) {
                log.info("【支付宝】退款已处理，退款单号：{}", params.get("out_biz_no"));
                return ALI_SUCCESS;
            }
            String refundFee = params.get("refund_fee");
            // For example, refund_fee "12.30" becomes 12.30, while a blank one keeps the
            // refundAmount already on the bill.
            BigDecimal refundMoney = StringUtils.isBlank(refundFee) ? payBill.getRefundAmount() : new BigDecimal(refundFee);
            Date refundTime = DateUtils.stringToDate(DateUtils.FULL_PATTERN, params.get("gmt_refund"));
            ResponseRefundNotifyRestVo responseRefundNotifyRestVo = new ResponseRefundNotifyRestVo();
            // notify_type and trade_status fill the return code and message fields that the WeChat
            // path takes from its notice.
            responseRefundNotifyRestVo.setReturnCode(params.get("notify_type"));
            responseRefundNotifyRestVo.setReturnMsg(params.get("trade_status"));
            refundProcessed(payBill, params.get("out_biz_no"), refundMoney, refundTime, responseRefundNotifyRestVo);
            return ALI_SUCCESS;
        } catch (Exception e) {
            log.error("【支付宝】退款回调处理异常，原因：{}", e.getMessage(), e);
            return ALI_FAIL;
        }
    }

    /**
     * @Description 支付完成订单之后的处理
     *              1：修改订单状态，保存订单记录
     *              2：通知其他业务，完成业务流程
     */
    private void paidProcessed(PayBillEntity payBill, String tradeNo, Date payTime, ResponseNotifyRestVo responseNotifyRestVo) {
        // The bill is saved as PAID, and HAVE_TO_PAY is recorded, before the business notice is
        // built. A resent notice then stops at isSettled even if notifying fails.
        payBill.setTradeNo(tradeNo);
        payBill.setStatus(OrderStatusEnum.PAID.getValue());
        payBill.setPayTime(payTime);
        log.info("订单已支付，修改订单状态，保存订单记录{}", payBill.toString());
        payBillService.updateById(payBill);
        paymentRecordsService.saveByBill(payBill.getDealTradeNo(), payBill.getServiceCode(), RecordsEnum.HAVE_TO_PAY);
        log.info("-------------构建ResponseNotifyRestVo，准备回调业务服务完成支付流程-----------");
        responseNotifyRestVo.setTradeNo(tradeNo);
        responseNotifyRestVo.setErrCode(null);
        responseNotifyRestVo.setPayChannel(payBill.getTradeChannel());
        responseNotifyRestVo.setServiceCode(payBill.getServiceCode());
        responseNotifyRestVo.setOutTradeNo(payBill.getOutTradeNo());
        responseNotifyRestVo.setDealTradeNo(payBill.getDealTradeNo());
        responseNotifyRestVo.setTotalAmount(payBill.getDealAmount());
        responseNotifyRestVo.setPayTime(payTime);
        responseNotifyRestVo.setMchCode(payBill.getMchCode());
        // The apply row found by the bill's mchCode gives the applyId sent along and the key that
        // signs the result. If there is no row, the next line throws after the bill is saved, and
        // the handler's catch answers fail.
        PayApplyEntity payApply = payApplyService.getByApplyCode(payBill.getMchCode());
        responseNotifyRestVo.setApplyId(payApply.getApplyId());
        // The sign is computed only after every other field is set, so it covers the final values.
        // A field changed after this line would no longer match the sign.
        Map<String, String> signMap = SignUtil.getKeyAndValue(responseNotifyRestVo);
        String sign = SignUtil.createSign(signMap, payApply.getApplyKey());
        responseNotifyRestVo.setSign(sign);
        // IN_THE_CALLBACK is recorded just before the push, and notify then adds CALLBACK_SUCCESS
        // or CALLBACK_FAIL.
        paymentRecordsService.saveByBill(payBill.getDealTradeNo(), payBill.getServiceCode(), RecordsEnum.IN_THE_CALLBACK);
        log.info("订单已支付，回调业务服务：{}", responseNotifyRestVo.toString());
        // notify reads dealTradeNo and serviceCode back from this JSON for its records.
        notify(PAY, JSON.toJSONString(responseNotifyRestVo));
    }

    /**
     * @Description 退款完成之后的处理
     *              1：修改账单为已退款，保存退款记录
     *              2：通知业务方退款结果
     */
    private void refundProcessed(PayBillEntity payBill, String refundNo, BigDecimal refundMoney, Date refundTime,
                                 ResponseRefundNotifyRestVo responseRefundNotifyRestVo) {
        // The bill is saved as refunded before the business notice, so a resent notice stops at
        // the HAVE_A_REFUND check.
        payBill.setStatus(OrderStatusEnum.HAVE_A_REFUND.getValue());
        payBill.setRefundNo(refundNo);
        payBill.setRefundAmount(refundMoney);
        payBill.setRefundTime(refundTime);
        log.info("退款已完成，修改账单状态{}", payBill.toString());
        payBillService.updateById(payBill);
        responseRefundNotifyRestVo.setErrCode("");
        responseRefundNotifyRestVo.setErrCodeDes("");
        responseRefundNotifyRestVo.setPayChannel(payBill.getTradeChannel());
        responseRefundNotifyRestVo.setServiceCode(payBill.getServiceCode());
        responseRefundNotifyRestVo.setOutTradeNo(payBill.getOutTradeNo());
        responseRefundNotifyRestVo.setDealTradeNo(payBill.getDealTradeNo());
        responseRefundNotifyRestVo.setRefundNo(refundNo);
        responseRefundNotifyRestVo.setTotalAmount(payBill.getDealAmount());
        responseRefundNotifyRestVo.setMchCode(payBill.getMchCode());
        responseRefundNotifyRestVo.setRefundMoney(refundMoney);
        // 异步通知参数
        if (null != payBill.getServiceCode() && !"".equals(payBill.getServiceCode().trim())) {
            responseRefundNotifyRestVo.setAttach(payBill.getServiceCode());
        }
        if (null != payBill.getRemake() && !"".equals(payBill.getRemake().trim())) {
            responseRefundNotifyRestVo.setRemake(payBill.getRemake());
        }
        // The notice gets the current time when the platform gave none, while the bill keeps the
        // null refundTime saved above.
        responseRefundNotifyRestVo.setRefundTime(refundTime == null ? new Date() : refundTime);
        // 支付应用信息
        PayApplyEntity payApply = payApplyService.getByApplyCode(payBill.getMchCode());
        responseRefundNotifyRestVo.setApplyId(payApply.getApplyId());
        // outRefundNo comes from the bill, not from the notice, and is set before signing so the
        // sign covers it.
        responseRefundNotifyRestVo.setOutRefundNo(payBill.getOutRefundNo());
        Map<String, String> signMap = SignUtil.getKeyAndValue(responseRefundNotifyRestVo);
        String sign = SignUtil.createSign(signMap, payApply.getApplyKey());
        responseRefundNotifyRestVo.setSign(sign);
        paymentRecordsService.saveByRefundBill(payBill.getDealTradeNo(), payBill.getServiceCode(), RecordsEnum.REFUND_IN_THE_CALLBACK, payBill.getOutRefundNo());
        log.info("退款回调业务服务数据{}", responseRefundNotifyRestVo.toString());
        notify(REFUND, JSON.toJSONString(responseRefundNotifyRestVo));
    }

    /**
     * @Description 已支付或已进入退款流程的账单不再按支付处理，重复通知直接应答成功
     */
    private boolean isSettled(PayBillEntity payBill) {
        // Statuses are compared with equals, so a null status counts as not settled and the bill
        // is processed.
        Integer status = payBill.getStatus();
        return OrderStatusEnum.PAID.getValue().equals(status)
                || OrderStatusEnum.REFUNDING.getValue().equals(status)
                || OrderStatusEnum.HAVE_A_REFUND.getValue().equals(status)
                || OrderStatusEnum.REFUND_FAILURE.getValue().equals(status);
    }

    /**
     * @Description 按通知里的商户号（mch_id）取商户渠道配置，构建带商户密钥的微信SDK服务
     */
    private WxPayService getWxPayService(String xmlData) {
        // mch_id comes from an unchecked parse of the same XML, because the key for the checked
        // parse depends on it.
        String mchId = BaseWxPayResult.fromXML(xmlData, WxPayOrderNotifyResult.class).getMchId();
        MchChanEntity mchChan = StringUtils.isBlank(mchId) ? null : mchChanService.getByMerchantsId(mchId);
        if (null == mchChan) {
            log.info("【微信】回调商户配置不存在，商户号：{}", mchId);
            return null;
        }
        // The channel's param column holds JSON mapped onto WxPayParam, and its mchPublicKey value
        // becomes the merchant key the SDK checks with.
        WxPayParam wxPayParam = JSONObject.toJavaObject(JSONObject.parseObject(mchChan.getParam()), WxPayParam.class);
        WxPayService wxPayService = wxPayConfiguration.wxService(wxPayParam);
        // The SDK's merchant id is set to the channel's merchantsMark, not to the mch_id read
        // above.
        wxPayService.getConfig().setMchId(mchChan.getMerchantsMark());
        wxPayService.getConfig().setMchKey(wxPayParam.getMchPublicKey());
        return wxPayService;
    }

    /**
     * @Description 支付宝验签：公钥取账单所属商户渠道配置（与下单时客户端使用的公钥相同）
     */
    private boolean aliSignCheck(PayBillEntity payBill, Map<String, String> params) throws AlipayApiException {
        // A notice without a sign is refused before any key lookup.
        if (StringUtils.isBlank(params.get("sign"))) {
            return false;
        }
        // The channel is chosen by the bill's apply code, trade channel and trade type, so the
        // check uses the key of the channel the bill was paid through.
        MchChanEntity mchChan = mchChanService.getMchChanByApplyAndChanCodeAndType(payBill.getMchCode(), payBill.getTradeChannel(), payBill.getTradeType());
        if (null == mchChan) {
            log.info("【支付宝】回调商户配置不存在，订单号：{}", payBill.getDealTradeNo());
            return false;
        }
        WxPayParam wxPayParam = JSONObject.toJavaObject(JSONObject.parseObject(mchChan.getParam()), WxPayParam.class);
        // rsaCheckV1 leaves out sign and sign_type, sorts the other parameters into a key=value
        // string and verifies it with the public key. A malformed key throws AlipayApiException,
        // which the handler answers with fail.
        return AlipaySignature.rsaCheckV1(params, wxPayParam.getMchPublicKey(), ALI_CHARSET, ALI_SIGN_TYPE);
    }

    /**
     * @Description 取支付宝通知参数，多值参数按逗号拼接
     */
    private Map<String, String> getAliParams(HttpServletRequest request) {
        Map<String, String> params = new HashMap<>();
        Map<String, String[]> requestParams = request.getParameterMap();
        for (Map.Entry<String, String[]> entry : requestParams.entrySet()) {
            // A field sent twice as a and b becomes "a,b", and a single value passes through
            // unchanged.
            params.put(entry.getKey(), String.join(",", entry.getValue()));
        }
        return params;
    }

    /**
     * @Description 读取微信通知XML报文
     */
    private String readBody(HttpServletRequest request) throws IOException {
        // The body is decoded as UTF-8 whatever encoding the request declares.
        return StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
    }
}
