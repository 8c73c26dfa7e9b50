/*
 * Creates, queries, refunds and closes Alipay trades and fetches bill download links. It is
 * registered with the payment factory under the Alipay channel key at startup. Each operation
 * loads the merchant channel record for a bill, parses that record's JSON param into WxPayParam,
 * and builds a DefaultAlipayClient on the configured gateway using JSON, UTF-8 and RSA2.
 * createOrder saves the bill and a payment record first, then hands off to getAliPayResponse,
 * which picks the Alipay request by pay type. refundOrder records the refund, queries the trade
 * again, updates the bill and may send a signed refund notification. The bill, channel, record and
 * apply services, the rabbit producer and the notify and return URLs are inherited from
 * BaseService.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.payment.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.AlipayDataDataserviceBillDownloadurlQueryModel;
import com.alipay.api.domain.AlipayTradeAppPayModel;
import com.alipay.api.domain.AlipayTradeCloseModel;
import com.alipay.api.domain.AlipayTradeCreateModel;
import com.alipay.api.domain.AlipayTradeQueryModel;
import com.alipay.api.domain.AlipayTradeWapPayModel;
import com.alipay.api.domain.ExtendParams;
import com.alipay.api.request.AlipayDataDataserviceBillDownloadurlQueryRequest;
import com.alipay.api.request.AlipayTradeAppPayRequest;
import com.alipay.api.request.AlipayTradeCloseRequest;
import com.alipay.api.request.AlipayTradeCreateRequest;
import com.alipay.api.request.AlipayTradePagePayRequest;
import com.alipay.api.request.AlipayTradePayRequest;
import com.alipay.api.request.AlipayTradePrecreateRequest;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.request.AlipayTradeRefundRequest;
import com.alipay.api.request.AlipayTradeWapPayRequest;
import com.alipay.api.response.AlipayDataDataserviceBillDownloadurlQueryResponse;
import com.alipay.api.response.AlipayTradeAppPayResponse;
import com.alipay.api.response.AlipayTradeCloseResponse;
import com.alipay.api.response.AlipayTradeCreateResponse;
import com.alipay.api.response.AlipayTradePagePayResponse;
import com.alipay.api.response.AlipayTradePayResponse;
import com.alipay.api.response.AlipayTradePrecreateResponse;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.alipay.api.response.AlipayTradeRefundResponse;
import com.alipay.api.response.AlipayTradeWapPayResponse;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.MchChanEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayApplyEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayBillEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PaymentRecordsEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.AliPayTradeTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.OrderStatusEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.PayChanEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.RecordsEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.CreateOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.PayCreateOrderBO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.RequestDownloadVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.RequestRefundOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseCloseOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseQueryOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseRefundNotifyRestVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseReverseOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.WxPayMicropayResultBO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.WxPayParam;
import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.OrderRabbitInfo;
import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.SynchroNotifyRabbit;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.BaseService;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.NotifyService;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.PayFactory;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.TradeService;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.MapToJsonUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.SignUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 支付宝下单
 *
 */
@Service
public class AlipayServiceImpl extends BaseService implements TradeService, InitializingBean {

    private static final Logger log = LoggerFactory.getLogger(AlipayServiceImpl.class);


    /**
     * Used only by refundOrder to push the signed refund result to the business side under the
     * "refund" topic.
     */
    @Autowired
    private NotifyService notifyService;

    /** 支付宝网关地址 */
    @Value("${pay.ali.baseUrl}/gateway.do")
    private String gatewayUrl;

    /**
     * Runs once after Spring has injected the fields. It maps the Alipay channel display name to
     * this bean, so a PayFactory lookup by that name reaches these methods.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        // 注册到支付工厂
        PayFactory.register(PayChanEnum.ALIPAY.getDisplay(), this);
    }

    /**
     * @Description 下单接口
     */
    @Override
    public Response<String> createOrder(HttpServletRequest request, CreateOrderDto createOrderDto) {
        // The Redis key built below is outTradeNo plus "_" plus payType, e.g. "A100_APP". It is
        // deleted on some failure paths and passed into the timeout and sync-notify messages.
        log.info("支付下单入参:{}", createOrderDto.toString());
        // 下单时，存入redis的key, 用于主动查询支付的标识
        String redisKey = createOrderDto.getOutTradeNo() + "_" + createOrderDto.getPayType();
        // Rejects amounts that are zero or below: ZERO.compareTo(total) is 0 for 0.00 and 1 for
        // -5, which both give an error, and -1 for 0.01, which proceeds.
        if (BigDecimal.ZERO.compareTo(createOrderDto.getTotalAmount()) >= 0) {
            return Response.error("订单金额异常");
        }
        // 检查订单是否存在
        PayBillEntity payBillExist = payBillService.getByOutTradeNo(createOrderDto.getOutTradeNo());
        PayBillEntity payBill;
        // 交易订单号
        String orderViewId;
        // 账单参数
        if (payBillExist != null) {
            // An existing bill with status 3 stops with the "already paid" error. Any other status
            // reuses that bill and its stored dealTradeNo, so a retried order sends the same
            // out_trade_no to Alipay again.
            if (payBillExist.getStatus().intValue() == 3) {
                return Response.error("已支付成功，请勿重复支付");
            }
            payBill = payBillExist;
            orderViewId = payBillExist.getDealTradeNo();
        } else {
            // A new bill gets a deal number of "zz" plus a generated id. The bill and a
            // DID_NOT_PAY payment record are saved before Alipay is called, so they exist even
            // when the gateway call later fails.
            payBill = buildPayBill(createOrderDto);
            // 交易订单号
            orderViewId = "zz".concat(IdUtil.genId());
            log.info("账单内容：{}", payBill.toString());
            payBill.setDealTradeNo(orderViewId);
            // 订单落库
            payBillService.save(payBill);
            // 落库支付流水
            paymentRecordsService.save(buildPaymentRecords(orderViewId, createOrderDto.getServiceCode(), RecordsEnum.DID_NOT_PAY));
            log.info("实例化客户端入参:{}", payBill.toString());
        }
        // 获取支付商户信息
        MchChanEntity mchChan = mchChanService.getMchChanByApplyAndChanCodeAndType(payBill.getMchCode(), payBill.getTradeChannel(),payBill.getTradeType());
        // The channel lookup uses the bill's mchCode, channel and trade type. For a reused bill
        // these come from the stored row, not from the incoming dto.
        log.info("获取支付参数:{}", mchChan == null ? null : mchChan.getMerchantsMark());
        // With no channel configuration the method returns null, not an error Response, and a
        // newly created bill stays saved.
        if(null == mchChan){
            return null;
        }
        // The channel's param JSON supplies the app id, the private key and the Alipay public key
        // for the client, plus the optional app auth token and service provider id used by the
        // requests.
        WxPayParam wxPayParam = JSONObject.toJavaObject(JSONObject.parseObject(mchChan.getParam()), WxPayParam.class);
        // 实例化客户端
        AlipayClient alipayClient = new DefaultAlipayClient(gatewayUrl,
                wxPayParam.getAppId(),
                wxPayParam.getAppPrivateKey(),
                "json",
                "UTF-8",
                wxPayParam.getMchPublicKey(),
                "RSA2");

        if (null == alipayClient) {
            log.error("=====实例化客户端失败=====");
            JedisUtils.del(redisKey);
            return Response.error("实例化客户端失败,商户配置不存在！");
        }
        // The deal number goes to Alipay as out_trade_no, while the merchant's outTradeNo is only
        // added to the payload below.
        Response<String> payResponse = getAliPayResponse(alipayClient, createOrderDto, orderViewId, redisKey, payBill, mchChan, wxPayParam);
        // On success the data can be a JSON body (JSAPI, F2FPAY), an HTML form (PAGE, WAP), an app
        // order string (APP) or a QR code string. Data that fastjson cannot parse is wrapped as
        // {"form": data}.
        if (payResponse != null && payResponse.getSuccess()) {
            JSONObject jsonObject = null;
            try {
                jsonObject = JSONObject.parseObject(payResponse.getData());
            } catch (Exception e) {
                jsonObject = new JSONObject();
                jsonObject.put("form", payResponse.getData());
            }

            // Every successful payload carries both numbers, so the caller can match the merchant
            // order to the deal number used with Alipay.
            jsonObject.put("outTradeNo", createOrderDto.getOutTradeNo());
            jsonObject.put("dealTradeNo", orderViewId);
            // Only the F2FPAY branch sets businessCode, and only when Alipay returns 10003
            // (password needed). That case returns code 2 "支付中" instead of a plain success.
            if (jsonObject.containsKey("businessCode")) {
                return new Response<String>(true, 2, "支付中", jsonObject.toJSONString());
            }
            return Response.success(jsonObject.toJSONString());
        }
        // Error responses, and a null from the delegate, are passed back unchanged.
        return payResponse;
    }
    /**
     * @Description 查询订单
     */
    @Override
    public ResponseQueryOrderVo queryOrder(PayBillEntity payBill) {
        // Every path fills this object, and its returnCode is "SUCCESS" or "FAIL".
        ResponseQueryOrderVo responseQueryOrderVo = new ResponseQueryOrderVo();
        log.info("实例化客户端入参:{}", payBill.toString());
        // 获取支付商户信息
        MchChanEntity mchChan = mchChanService.getMchChanByApplyAndChanCodeAndType(payBill.getMchCode(), payBill.getTradeChannel(), payBill.getTradeType());
        // getAlipayClient returns null only when no channel record was found, so the next check
        // covers a missing merchant configuration.
        AlipayClient alipayClient = getAlipayClient(mchChan);

        if (null == alipayClient) {
            log.error("=====实例化客户端失败=====");
            responseQueryOrderVo.setReturnCode("FAIL");
            responseQueryOrderVo.setReturnMsg("实例化客户端失败,商户配置不存在！");
            return responseQueryOrderVo;
        }
        // The param is parsed a second time here only to read the optional app auth token.
        WxPayParam wxPayParam = JSONObject.toJavaObject(JSONObject.parseObject(mchChan.getParam()), WxPayParam.class);
        //创建请求对象
        AlipayTradeQueryRequest alipayTradeQueryRequest = new AlipayTradeQueryRequest();
        // app_auth_token is sent as an extra text parameter only when the channel has a non-blank
        // value. The same pattern repeats in refund, close, download and the JSAPI, APP and WAP
        // requests.
        if (!StringUtils.isBlank(wxPayParam.getAppAuthToken())) {
            alipayTradeQueryRequest.putOtherTextParam("app_auth_token", wxPayParam.getAppAuthToken());
        }
        //创建参数对象
        AlipayTradeQueryModel model = new AlipayTradeQueryModel();
        //设置参数
        model.setOutTradeNo(payBill.getDealTradeNo());
        // The bill's dealTradeNo is what createOrder sent as out_trade_no. The Alipay trade number
        // is added as well and may be null for a bill not yet paid.
        model.setTradeNo(payBill.getTradeNo());
        alipayTradeQueryRequest.setBizModel(model);
        log.info("支付宝查询订单的请求参数：{}", JSON.toJSONString(alipayTradeQueryRequest));
        //处理响应流程
        AlipayTradeQueryResponse tradeQueryResponse = null;
        //若响应成功则输出响应内容,若响应失败，则也输出响应内容
        try {
            tradeQueryResponse = alipayClient.execute(alipayTradeQueryRequest);
            log.info("支付宝查询订单信息成功,返回的数据为{}", JSON.toJSONString(tradeQueryResponse));
            // 查询返回该订单支付成功: 1TRADE_FINISHED(表示交易已被终止); 2TRADE_SUCCESS(表示交易支付成功); 3WAIT_BUYER_PAY(表示交易创建)
            if ("10000".equals(tradeQueryResponse.getCode()) && "TRADE_SUCCESS".equals(tradeQueryResponse.getTradeStatus())) {
                responseQueryOrderVo.setReturnCode("SUCCESS");
                responseQueryOrderVo.setReturnMsg(tradeQueryResponse.getMsg());
                responseQueryOrderVo.setResultCode("SUCCESS");
                responseQueryOrderVo.setResultMsg("SUCCESS");
                responseQueryOrderVo.setTradeNo(tradeQueryResponse.getTradeNo());
                responseQueryOrderVo.setOutTradeNo(tradeQueryResponse.getOutTradeNo());
                // The buyer logon id is stored in the openid field. dealTradeNo is set from
                // Alipay's out_trade_no, which equals the bill's deal number.
                responseQueryOrderVo.setOpenid(tradeQueryResponse.getBuyerLogonId());
                responseQueryOrderVo.setTradeState(tradeQueryResponse.getTradeStatus());
                responseQueryOrderVo.setDealTradeNo(tradeQueryResponse.getOutTradeNo());
                responseQueryOrderVo.setPayTime(tradeQueryResponse.getSendPayDate());
                return responseQueryOrderVo;
            }
            responseQueryOrderVo.setReturnCode("FAIL");
            responseQueryOrderVo.setReturnMsg(tradeQueryResponse.getMsg());
            responseQueryOrderVo.setResultCode("FAIL");
            responseQueryOrderVo.setResultMsg(tradeQueryResponse.getSubMsg());
            return responseQueryOrderVo;
        } catch (AlipayApiException e) {
            // On a client exception only returnCode and returnMsg are set, and resultCode stays
            // unset.
            log.error("支付宝查询订单信息失败！原因{},异常信息:{}", e.getErrMsg(), e);
            // 填充失败返回结果
            responseQueryOrderVo.setReturnCode("FAIL");
            responseQueryOrderVo.setReturnMsg(e.getErrMsg());
            return responseQueryOrderVo;
        }
    }

    /**
     * 退款接口
     */
    @Override
    public Response<String> refundOrder(RequestRefundOrderVo requestRefundOrderVo) {
        log.info("支付宝退款的入参：{}", requestRefundOrderVo.toString());
        try {
            // Decides below whether the bill row is updated in place (first refund) or passed to
            // save (later refunds).
            boolean firstRefund = true;
            // 根据系统交易号查询支付宝交易信息
            PayBillEntity payBill = payBillService.getByOutTradeNo(requestRefundOrderVo.getDealTradeNo());
            // The refund request number defaults to the request's outTradeNo. When that equals the
            // bill's outTradeNo, e.g. both "A100", a fresh id is used, so out_request_no never
            // equals the bill's outTradeNo.
            String refundNo = requestRefundOrderVo.getOutTradeNo();
            if (refundNo.equals(payBill.getOutTradeNo())) {
                refundNo = IdUtil.genId();
            }
            // An outRefundNo already present on the bill means an earlier refund was recorded, so
            // this one is not the first.
            if (payBill.getOutRefundNo() != null) {
                firstRefund = false;
            }
            String tradeType = payBill.getTradeType();
            MchChanEntity mchChan = mchChanService.getMchChanByApplyAndChanCodeAndType(payBill.getMchCode(), payBill.getTradeChannel(), tradeType);
            // The channel record must exist here: its param is read before the client null check
            // runs.
            WxPayParam wxPayParam = JSONObject.toJavaObject(JSONObject.parseObject(mchChan.getParam()), WxPayParam.class);
            AlipayClient alipayClient = getAlipayClient(mchChan);
            if (null == alipayClient) {
                log.error("=====实例化客户端失败=====");
                return Response.error("实例化客户端失败,商户配置不存在！");
            }
            AlipayTradeRefundRequest alipayTradeRefundRequest = new AlipayTradeRefundRequest();
            if (!StringUtils.isBlank(wxPayParam.getAppAuthToken())) {
                alipayTradeRefundRequest.putOtherTextParam("app_auth_token", wxPayParam.getAppAuthToken());
            }
            // Biz content is built as a map and serialized by fastjson. refund_amount comes from
            // the request, and out_request_no identifies this refund request to Alipay.
            Map<String, Object> map = new HashMap<>();
            map.put("out_trade_no", payBill.getOutTradeNo());
            map.put("trade_no", payBill.getTradeNo());
            map.put("refund_amount", requestRefundOrderVo.getRefundAmount());
            map.put("refund_reason", "商品退款");
            map.put("out_request_no", refundNo);
            // Refund notifications from Alipay are directed to the inherited returnUrl.
            alipayTradeRefundRequest.setNotifyUrl(returnUrl);
            alipayTradeRefundRequest.setBizContent(JSONObject.toJSONString(map));
            log.info("支付宝退款的请求参数：{}", JSON.toJSONString(alipayTradeRefundRequest));
            AlipayTradeRefundResponse tradeRefundResponse = alipayClient.execute(alipayTradeRefundRequest);
            log.info("支付宝退款的返回参数：{}", JSON.toJSONString(tradeRefundResponse));
            // A REFUND record is saved once Alipay answers, whether or not it accepted the refund.
            // A client exception skips it.
            PaymentRecordsEntity paymentRecordsEntity = buildPaymentRecords(payBill.getDealTradeNo(), payBill.getServiceCode(), RecordsEnum.REFUND);
            paymentRecordsEntity.setOutTradeNo(payBill.getDealTradeNo());
            paymentRecordsEntity.setOutRefundNo(refundNo);
            paymentRecordsService.save(paymentRecordsEntity);
            // A business failure returns msg to the caller and logs subMsg.
            if (!tradeRefundResponse.isSuccess()) {
                log.info("申请退款失败:", tradeRefundResponse.getSubMsg());
                return Response.error("申请退款失败" + tradeRefundResponse.getMsg());
            } else {
                PayBillEntity refundBill = payBill;
                String fundChange = tradeRefundResponse.getFundChange();
                // The trade is queried again after the refund. flag is true only while Alipay
                // still reports TRADE_SUCCESS, which feeds the synNotify decision.
                ResponseQueryOrderVo responseQueryOrderVo = queryOrder(payBill);
                boolean flag = false;
                if ("TRADE_SUCCESS".equals(responseQueryOrderVo.getTradeState())) {
                    flag = true;
                }
                // A settled refund gets HAVE_A_REFUND, and every other outcome gets REFUNDING. For
                // example, fund_change "Y" on a JSAPI trade no longer in TRADE_SUCCESS gives
                // HAVE_A_REFUND, while the same trade type with "N" gives REFUNDING.
                if (this.synNotify(tradeType, fundChange, flag)) {
                    refundBill.setStatus(OrderStatusEnum.HAVE_A_REFUND.getValue());
                } else {
                    refundBill.setStatus(OrderStatusEnum.REFUNDING.getValue());
                }
                // refund_fee is Alipay's amount string, parsed into BigDecimal. The refund time is
                // Alipay's gmt_refund_pay.
                refundBill.setRefundAmount(new BigDecimal(tradeRefundResponse.getRefundFee()));
                refundBill.setRefundTime(tradeRefundResponse.getGmtRefundPay());
                refundBill.setRefundNotifyUrl(requestRefundOrderVo.getRefundNotifyUrl());
                refundBill.setOutRefundNo(refundNo);
                // refundBill is the same object as payBill, so fields set here also show in the
                // notification built below.
                if (firstRefund) {
                    payBillService.updateById(refundBill);
                } else {//插入新的退款记录
                    payBillService.save(refundBill);
                }
                // Same inputs as the status decision above, so a notification goes out exactly
                // when the status became HAVE_A_REFUND.
                if (this.synNotify(tradeType, fundChange, flag)) {
                    // 通知业务方退款结果
                    ResponseRefundNotifyRestVo responseRefundNotifyRestVo = new ResponseRefundNotifyRestVo();
                    // Fixed status strings, with empty error fields, mark this as a completed
                    // refund sync.
                    responseRefundNotifyRestVo.setReturnCode("trade_status_sync");
                    responseRefundNotifyRestVo.setReturnMsg("TRADE_FINISHED");
                    responseRefundNotifyRestVo.setErrCode("");
                    responseRefundNotifyRestVo.setErrCodeDes("");
                    responseRefundNotifyRestVo.setPayChannel(payBill.getTradeChannel());
                    responseRefundNotifyRestVo.setServiceCode(payBill.getServiceCode());
                    responseRefundNotifyRestVo.setOutTradeNo(payBill.getOutTradeNo());
                    responseRefundNotifyRestVo.setDealTradeNo(payBill.getDealTradeNo());
                    responseRefundNotifyRestVo.setRefundNo(refundNo);
                    responseRefundNotifyRestVo.setTotalAmount(payBill.getDealAmount());
                    responseRefundNotifyRestVo.setMchCode(payBill.getMchCode());
                    responseRefundNotifyRestVo.setRefundMoney(requestRefundOrderVo.getRefundAmount());
                    // 异步通知参数
                    if (null != payBill.getServiceCode() && !"".equals(payBill.getServiceCode().trim())) {
                        responseRefundNotifyRestVo.setAttach(payBill.getServiceCode());
                    }
                    if (null != payBill.getRemake() && !"".equals(payBill.getRemake().trim())) {
                        responseRefundNotifyRestVo.setRemake(payBill.getRemake());
                    }
                    responseRefundNotifyRestVo.setRefundTime(new Date());
                    // 支付应用信息
                    PayApplyEntity payApply = payApplyService.getByApplyCode(payBill.getMchCode());
                    responseRefundNotifyRestVo.setApplyId(payApply.getApplyId());
                    responseRefundNotifyRestVo.setOutRefundNo(refundNo);
                    // The sign map is taken from the fields set so far, so every field must be
                    // filled before this line. A change after it would not be covered by the
                    // signature.
                    Map<String, String> signMap = SignUtil.getKeyAndValue(responseRefundNotifyRestVo);
                    String sign = SignUtil.createSign(signMap, payApply.getApplyKey());
                    responseRefundNotifyRestVo.setSign(sign);
                    // The callback record is saved before the notify call, so it exists even if
                    // sending fails.
                    paymentRecordsService.save(buildPaymentRecords(payBill.getDealTradeNo(), payBill.getServiceCode(), RecordsEnum.REFUND_IN_THE_CALLBACK));
                    log.info("【支付宝】退款回调业务服务数据{}", responseRefundNotifyRestVo.toString());
                    notifyService.notify("refund", JSON.toJSONString(responseRefundNotifyRestVo));
                }
                // Success here means Alipay accepted the request. The bill may still be in
                // REFUNDING.
                return Response.success("申请退款成功");
            }
        } catch (AlipayApiException e) {
            // No payment record is written on this path.
            log.error("支付宝退款申请失败！原因:{},异常信息:{}", e.getErrMsg(), e);
            return Response.error("申请退款失败" + e.getErrMsg());
        }
    }

    /**
     * @Description: 关闭订单
     */
    @Override
    public ResponseCloseOrderVo closeOrder(PayBillEntity payBill) {
        ResponseCloseOrderVo responseCloseOrderVo = new ResponseCloseOrderVo();
        // 获取支付商户信息
        MchChanEntity mchChan = mchChanService.getMchChanByApplyAndChanCodeAndType(payBill.getMchCode(), payBill.getTradeChannel(), payBill.getTradeType());
        // Null only when no channel record matched the bill's mchCode, channel and trade type.
        AlipayClient alipayClient = getAlipayClient(mchChan);
        if (null == alipayClient) {
            log.error("=====实例化客户端失败=====");
            responseCloseOrderVo.setResultCode("FAIL");
            responseCloseOrderVo.setResultMsg("实例化客户端失败,商户配置不存在！");
            return responseCloseOrderVo;
        }
        // 商户订单号
        AlipayTradeCloseModel alipayTradeCloseModel = new AlipayTradeCloseModel();
        // The deal number is used as out_trade_no, matching what was sent at creation.
        alipayTradeCloseModel.setOutTradeNo(payBill.getDealTradeNo());
        WxPayParam wxPayParam = JSONObject.toJavaObject(JSONObject.parseObject(mchChan.getParam()), WxPayParam.class);
        AlipayTradeCloseRequest tradeCloseRequest = new AlipayTradeCloseRequest();
        tradeCloseRequest.setBizModel(alipayTradeCloseModel);
        if (!StringUtils.isBlank(wxPayParam.getAppAuthToken())) {
            tradeCloseRequest.putOtherTextParam("app_auth_token", wxPayParam.getAppAuthToken());
        }
        try {
            log.info("支付宝关闭订单交易请求参数：{}", JSON.toJSONString(tradeCloseRequest));
            AlipayTradeCloseResponse tradeCloseResponse = alipayClient.execute(tradeCloseRequest);
            log.info("支付宝关闭交易订单返回参数：{}", JSON.toJSONString(tradeCloseResponse));
            // On a business failure the result carries Alipay's subCode and subMsg instead of code
            // and msg, so callers see the specific reason.
            if (tradeCloseResponse.isSuccess()) {
                responseCloseOrderVo.setResultCode(tradeCloseResponse.getCode());
                responseCloseOrderVo.setResultMsg(tradeCloseResponse.getMsg());
                responseCloseOrderVo.setOutTradeNo(tradeCloseResponse.getOutTradeNo());
                responseCloseOrderVo.setTradeNo(tradeCloseResponse.getTradeNo());
            } else {
                responseCloseOrderVo.setResultCode(tradeCloseResponse.getSubCode());
                responseCloseOrderVo.setResultMsg(tradeCloseResponse.getSubMsg());
            }
            return responseCloseOrderVo;
        } catch (AlipayApiException e) {
            log.error("支付宝关闭订单失败！原因:{},异常信息:{}", e.getErrMsg(), e);
            // The exception path uses "FAIL" as the result code, unlike the Alipay codes used
            // above.
            responseCloseOrderVo.setResultCode("FAIL");
            responseCloseOrderVo.setResultMsg(e.getErrMsg());
            return responseCloseOrderVo;
        }
    }

    /**
     * @Description: 下载账单
     */
    @Override
    public Response downLoadBill(RequestDownloadVo requestDownloadVo) {
        log.info("支付宝下载账单的入参：{}", requestDownloadVo.toString());
        //获取支付参数
        WxPayParam wxPayParam = mchChanService.getMchChanByMchIdAndChanId(requestDownloadVo.getMchCode(), requestDownloadVo.getPayChannel(), null);
        if(null == wxPayParam){
            return Response.error("商户配置不存在");
        }
        // 实例化客户端
        log.info("=======实例化客户端========");
        AlipayClient alipayClient = new DefaultAlipayClient(gatewayUrl,
                wxPayParam.getAppId(),
                wxPayParam.getAppPrivateKey(),
                "json",
                "UTF-8",
                wxPayParam.getMchPublicKey(),
                "RSA2");
        //获取账单地址
        AlipayDataDataserviceBillDownloadurlQueryRequest alipayBillDownloadRequest = new AlipayDataDataserviceBillDownloadurlQueryRequest();
        if (!StringUtils.isBlank(wxPayParam.getAppAuthToken())) {
            alipayBillDownloadRequest.putOtherTextParam("app_auth_token", wxPayParam.getAppAuthToken());
        }

        AlipayDataDataserviceBillDownloadurlQueryModel model = new AlipayDataDataserviceBillDownloadurlQueryModel();
        // The bill date is passed through as given, and the bill type is fixed to "trade".
        model.setBillDate( requestDownloadVo.getBillDate());
        model.setBillType("trade");
        alipayBillDownloadRequest.setBizModel(model);
        log.info("下载账单请求参数:{}",JSON.toJSONString(alipayBillDownloadRequest));
        AlipayDataDataserviceBillDownloadurlQueryResponse downloadurlQueryResponse = null;
        try {
            // isSuccess is not checked, so a business failure from Alipay is still returned inside
            // Response.success, and callers must read the response code themselves.
            downloadurlQueryResponse = alipayClient.execute(alipayBillDownloadRequest);
            log.info("下载账单返回参数:{}",JSON.toJSONString(downloadurlQueryResponse));
        } catch (AlipayApiException e) {
            log.error("下载支付宝付账单失败！原因:{},异常信息:{}", e.getErrMsg(), e);
            return Response.error("支付宝下载账单失败" + e.getErrMsg());
        }
        return Response.success(downloadurlQueryResponse);
    }


    /**
     * @Description 获取支付宝客户端
     * @param mchChan
     *          商户参数
     */
    private AlipayClient getAlipayClient(MchChanEntity mchChan) {
        // A new client is built on every call: the app private key signs requests and the
        // channel's public key is given to the SDK for checking Alipay's responses. A null channel
        // record yields null.
        log.info("获取支付参数:{}", mchChan == null ? null : mchChan.getMerchantsMark());
        if(null == mchChan){
            return null;
        }
        WxPayParam wxPayParam = JSONObject.toJavaObject(JSONObject.parseObject(mchChan.getParam()), WxPayParam.class);
        return new DefaultAlipayClient(gatewayUrl,
                wxPayParam.getAppId(),
                wxPayParam.getAppPrivateKey(),
                "json",
                "UTF-8",
                wxPayParam.getMchPublicKey(),
                "RSA2");
    }

    /**
     * @Description 获取支付宝下单响应结果
     */
    private Response<String> getAliPayResponse(AlipayClient alipayClient,CreateOrderDto createOrderDto,
                                                    String orderViewId, String redisKey, PayBillEntity payBill, MchChanEntity mchChan, WxPayParam wxPayParam) {
        //支付宝回调地址
        PayCreateOrderBO createOrderBO = new PayCreateOrderBO(createOrderDto, notifyUrl, returnUrl, orderViewId);
        // Each pay-type branch below returns on its own. The code after them runs only when
        // payType matches none, and result is still null there.
        String result = null;
        // 支付宝下单
        if (createOrderDto.getPayType().equals(AliPayTradeTypeEnum.JSAPI.getDisplay())) {
            // JSAPI (mini program) calls the gateway with the buyer id from userSign and returns
            // the raw JSON body, so createOrder parses it and adds the order numbers.
            AlipayTradeCreateRequest request = new AlipayTradeCreateRequest();
            request.setNotifyUrl(notifyUrl);
            AlipayTradeCreateModel model = new AlipayTradeCreateModel();
            //商户订单号
            model.setOutTradeNo(orderViewId);
            //交易总金额
            model.setTotalAmount(createOrderDto.getTotalAmount().toString());
            //订单标题
            model.setSubject(createOrderDto.getProductInfo());
            //买家支付宝账号
            model.setBuyerId(createOrderDto.getUserSign());
            // The body packs serviceCode, the applyCode (or mchCode when applyCode is blank) and
            // payType into a JSON string that travels with the trade. The PAGE, precreate and WAP
            // branches send the same string.
            model.setBody(MapToJsonUtils.mapInitAndToJsonString(createOrderDto.getServiceCode(), StringUtils.isBlank(createOrderDto.getApplyCode()) ? createOrderDto.getMchCode() : createOrderDto.getApplyCode(), createOrderDto.getPayType()));
            ExtendParams extendParams = new ExtendParams();
            // Here the service provider id comes from the channel param and is always set. APP and
            // WAP use the channel's merchantsMark instead, and only when an auth token exists.
            extendParams.setSysServiceProviderId(wxPayParam.getSysServiceProviderId());
            model.setExtendParams(extendParams);
            request.setBizModel(model);
            if (!StringUtils.isBlank(wxPayParam.getAppAuthToken())) {
                request.putOtherTextParam("app_auth_token", wxPayParam.getAppAuthToken());
            }
            try {
                AlipayTradeCreateResponse response = alipayClient.execute(request);
                log.info("支付宝小程序支付返回:{}", JSONObject.toJSONString(response));
                if(response.isSuccess()){
                    return Response.success(response.getBody());
                } else {
                    return Response.error(response.getMsg());
                }
            } catch (AlipayApiException e) {
                log.error("支付宝小程序支付失败！订单号：{},原因:{},异常:{}", orderViewId, e.getErrMsg(), e);
                return Response.error("支付宝小程序下单失败" + e.getErrMsg());
            }
        }
        // APP支付
        else if (createOrderDto.getPayType().equals(AliPayTradeTypeEnum.APP.getDisplay())) {
            // APP: the same packed JSON goes into passback_params rather than body.
            log.info("-------------此订单为APP支付--------------");
            AlipayTradeAppPayRequest alipayTradeAppPayRequest = new AlipayTradeAppPayRequest();
            AlipayTradeAppPayModel model = new AlipayTradeAppPayModel();
            // 订单标题
            model.setSubject(createOrderDto.getProductInfo());
            // 商户订单号
            model.setOutTradeNo(orderViewId);
            // 订单金额
            model.setTotalAmount(createOrderDto.getTotalAmount().toString());
            model.setPassbackParams(MapToJsonUtils.mapInitAndToJsonString(createOrderDto.getServiceCode(), StringUtils.isBlank(createOrderDto.getApplyCode()) ? createOrderDto.getMchCode() : createOrderDto.getApplyCode(), createOrderDto.getPayType()));
            // Extend params are attached only together with an app auth token.
            if (!StringUtils.isBlank(wxPayParam.getAppAuthToken())) {
                alipayTradeAppPayRequest.putOtherTextParam("app_auth_token", wxPayParam.getAppAuthToken());
                ExtendParams extendParams = new ExtendParams();
                extendParams.setSysServiceProviderId(mchChan.getMerchantsMark());
                model.setExtendParams(extendParams);
            }
            //设置35分钟超时
            Date timeExpire = DateUtils.dateAddMinutes(new Date(), 35);
            // Expiry is 35 minutes after now at minute precision, e.g. created at 10:00 gives "…
            // 10:35".
            model.setTimeExpire(DateUtils.dateToString(timeExpire, "yyyy-MM-dd HH:mm"));
            alipayTradeAppPayRequest.setBizModel(model);
            alipayTradeAppPayRequest.setNotifyUrl(notifyUrl);
            log.info("支付宝下单的请求参数：{}", JSON.toJSONString(alipayTradeAppPayRequest));
            AlipayTradeAppPayResponse alipayTradeAppPayResponse = null;
            try {
                // sdkExecute signs the order locally and returns the order string for the mobile
                // SDK, without calling the gateway.
                alipayTradeAppPayResponse = alipayClient.sdkExecute(alipayTradeAppPayRequest);
                log.info("支付宝下单的返回参数：{}", JSON.toJSONString(alipayTradeAppPayResponse));
                String responseBody = alipayTradeAppPayResponse.getBody();
                return Response.success(responseBody);
            } catch (AlipayApiException e) {
                log.error("支付宝支付失败！订单号：{},原因:{},异常:{}", orderViewId, e.getErrMsg(), e);
                return Response.error("支付宝下单失败" + e.getErrMsg());
            }
        }
        //电脑网页支付
        else if (createOrderDto.getPayType().equals(AliPayTradeTypeEnum.PAGE.getDisplay())) {

            log.info("-------------此订单为电脑网页支付--------------");

            // PAGE: pageExecute returns an HTML form that sends the browser to the Alipay cashier,
            // and returnUrl is where the browser is sent afterwards.
            AlipayTradePagePayRequest alipayRequest = new AlipayTradePagePayRequest();

            //同步返回地址，HTTP/HTTPS开头字符串
            alipayRequest.setReturnUrl(returnUrl);

            alipayRequest.setNotifyUrl(notifyUrl);
            //配置支付信息
            Map<String, Object> map = new HashMap<>();
            // Map keys follow Alipay's snake_case biz_content names because the map is serialized
            // as is.
            map.put("out_trade_no", orderViewId);
            //固定
            map.put("product_code", "FAST_INSTANT_TRADE_PAY");
            //订单金额
            map.put("total_amount", createOrderDto.getTotalAmount().toString());
            //标题
            map.put("subject", createOrderDto.getProductInfo());
            map.put("body", MapToJsonUtils.mapInitAndToJsonString(createOrderDto.getServiceCode(), StringUtils.isBlank(createOrderDto.getApplyCode()) ? createOrderDto.getMchCode() : createOrderDto.getApplyCode(), createOrderDto.getPayType()));
            alipayRequest.setBizContent(JSON.toJSONString(map));
            //请求
            try {
                AlipayTradePagePayResponse response = alipayClient.pageExecute(alipayRequest);
                log.info("支付宝下单的返回参数：{}", JSON.toJSONString(response));
                String responseBody = response.getBody();
                return Response.success(responseBody);
            } catch (AlipayApiException e) {
                log.error("支付宝支付失败！订单号：{},原因:{},异常:{}", orderViewId, e.getErrMsg(), e);
                return Response.error("支付宝下单失败" + e.getErrMsg());
            }
        }
        //当面付-扫码支付
        else if (createOrderDto.getPayType().equals(AliPayTradeTypeEnum.F2FPRECREATE.getDisplay())) {

            log.info("-------------此订单为当面付-扫码-支付--------------");

            // F2F precreate calls the gateway and returns only the QR code string, which the
            // caller renders for the buyer to scan.
            AlipayTradePrecreateRequest alipayRequest = new AlipayTradePrecreateRequest();

            //同步返回地址，HTTP/HTTPS开头字符串
            alipayRequest.setReturnUrl(returnUrl);

            alipayRequest.setNotifyUrl(notifyUrl);
            //配置支付信息
            Map<String, Object> map = new HashMap<>();
            map.put("out_trade_no", orderViewId);
            map.put("total_amount", createOrderDto.getTotalAmount().toString());
            map.put("subject", createOrderDto.getProductInfo());
            map.put("body", MapToJsonUtils.mapInitAndToJsonString(createOrderDto.getServiceCode(), StringUtils.isBlank(createOrderDto.getApplyCode()) ? createOrderDto.getMchCode() : createOrderDto.getApplyCode(), createOrderDto.getPayType()));
            // The unpaid QR trade is cancelled after 90 minutes.
            map.put("timeout_express", "90m");//超时取消。(分钟)
            alipayRequest.setBizContent(JSON.toJSONString(map));
            //请求
            try {
                AlipayTradePrecreateResponse response = alipayClient.execute(alipayRequest);
                log.info("支付宝下单的返回参数：{}", JSON.toJSONString(response));
                log.info("支付宝下单的QRCode：{}", JSON.toJSONString(response.getQrCode()));
                // The body is read but not used. Only the QR code string is returned.
                response.getBody();
                String responseQrCode = response.getQrCode();
                return Response.success(responseQrCode);
            } catch (AlipayApiException e) {
                log.error("支付宝支付失败！订单号：{},原因:{},异常:{}", orderViewId, e.getErrMsg(), e);
                return Response.error("支付宝下单失败" + e.getErrMsg());
            }
        }
        // 当面付-条码支付
        else if (createOrderDto.getPayType().equals(AliPayTradeTypeEnum.F2FPAY.getDisplay())) {
            log.info("-------------此订单为当面付-条码-支付--------------");
            // F2FPAY is the only branch that uses createOrderBO, whose request is built from the
            // dto, the notify and return URLs and the deal number.
            AlipayTradePayRequest micropayRequest = createOrderBO.getAliMicropayRequest();
            micropayRequest.setNotifyUrl(notifyUrl);
            try {
                AlipayTradePayResponse response = alipayClient.execute(micropayRequest);
                log.info("支付宝条码付的返回参数：{}", JSON.toJSONString(response));
                // Any code other than 10000 queues a sync-notify message before the code is
                // inspected, so both 10003 and outright failures get a follow-up.
                this.getMicroPayResult(createOrderDto, orderViewId, redisKey, response);
                String responseBody = response.getBody();
                // The body is parsed as JSON so status fields can be added before it is returned.
                JSONObject jsonObject = JSON.parseObject(responseBody);
                String code = response.getCode();
                // 10003 marks the payment as waiting for the buyer's password, and createOrder
                // turns businessCode 2 into code 2. 10000 adds the trade number and the codes.
                // Anything else returns subMsg as an error even though a sync message was already
                // queued.
                if ("10003".equals(code)) {
                    jsonObject.put("errCodeDes", "需要用户输入支付密码");
                    jsonObject.put("businessCode", "2");
                } else if ("10000".equals(code)) {
                    //serviceCode是参数代码
                    jsonObject.put("tradeNo", response.getTradeNo());
                    jsonObject.put("serviceCode",createOrderDto.getServiceCode());
                    jsonObject.put("mchCode",createOrderDto.getMchCode());

                } else {
                    return Response.error(response.getSubMsg());
                }
                return Response.success(jsonObject.toJSONString());
            } catch (AlipayApiException e) {
                log.error("支付宝支付失败！订单号：{},原因:{},异常:{}", orderViewId, e.getErrMsg(), e);
                return Response.error("支付宝下单失败" + e.getErrMsg());
            }
        }
        //手机网站支付
        else if (createOrderDto.getPayType().equals(AliPayTradeTypeEnum.WAP.getDisplay())) {
            log.info("-------------此订单为手机网站支付--------------");
            // WAP: the browser return address is the dto's pageUrl, not the inherited returnUrl.
            AlipayTradeWapPayRequest alipayRequest = new AlipayTradeWapPayRequest();
            alipayRequest.setNotifyUrl(notifyUrl);
            alipayRequest.setReturnUrl(createOrderDto.getPageUrl());
            AlipayTradeWapPayModel wapPayModel = new AlipayTradeWapPayModel();
            wapPayModel.setBody(MapToJsonUtils.mapInitAndToJsonString(createOrderDto.getServiceCode(), StringUtils.isBlank(createOrderDto.getApplyCode()) ? createOrderDto.getMchCode() : createOrderDto.getApplyCode(), createOrderDto.getPayType()));
            wapPayModel.setOutTradeNo(orderViewId);
            wapPayModel.setSubject(createOrderDto.getProductInfo());
            //手机网站支付为QUICK_WAP_PAY
            wapPayModel.setProductCode("QUICK_WAP_PAY");
            wapPayModel.setTotalAmount(createOrderDto.getTotalAmount().toString());
            // As in the APP branch, the token and merchantsMark extend params go together.
            if (!StringUtils.isBlank(wxPayParam.getAppAuthToken())) {
                alipayRequest.putOtherTextParam("app_auth_token", wxPayParam.getAppAuthToken());
                ExtendParams extendParams = new ExtendParams();
                extendParams.setSysServiceProviderId(mchChan.getMerchantsMark());
                wapPayModel.setExtendParams(extendParams);
            }
            alipayRequest.setBizModel(wapPayModel);
            try {
                // pageExecute yields an HTML form for the mobile browser.
                AlipayTradeWapPayResponse response = alipayClient.pageExecute(alipayRequest);
                log.info("手机网站支付的返回参数：{}", JSON.toJSONString(response));
                String responseBody = response.getBody();
                return Response.success(responseBody);
            } catch (AlipayApiException e) {
                log.error("支付宝支付失败！订单号：{},原因:{},异常:{}", orderViewId, e.getErrMsg(), e);
                return Response.error("支付宝下单失败" + e.getErrMsg());
            }
        }
        // The order-timeout message carries the Redis key, the merchant outTradeNo and the
        // channel.
        OrderRabbitInfo orderRabbitInfo = new OrderRabbitInfo();
        orderRabbitInfo.setRedisKey(redisKey);
        orderRabbitInfo.setOutTradeNo(createOrderDto.getOutTradeNo());
        orderRabbitInfo.setTradeChannl(createOrderDto.getPayChannel());
        rabbitProduct.pushOrderOverTime(orderRabbitInfo);
        // result is never assigned, so this always deletes the Redis key and returns the
        // unknown-channel error.
        if (StringUtils.isEmpty(result)) {
            JedisUtils.del(redisKey);
            return Response.error("支付渠道未知");
        } else {
            return Response.success(result);
        }
    }

    /*
     *@Description 条码支付未直接成功时，通过消息队列推送同步通知
     */
    private void getMicroPayResult(CreateOrderDto createOrderDto, String orderViewId, String redisKey, AlipayTradePayResponse response) {
        // Only non-10000 codes queue a message. It bundles an empty WxPayMicropayResultBO, the raw
        // response, the current time, the Alipay channel name, the Redis key and both order
        // numbers.
        if (!"10000".equals(response.getCode())) {
            SynchroNotifyRabbit synchroNotifyRabbit = new SynchroNotifyRabbit(
                    new WxPayMicropayResultBO(),
                    response,
                    new Date(),
                    PayChanEnum.ALIPAY.getDisplay(),
                    redisKey,
                    createOrderDto.getOutTradeNo(),
                    orderViewId);
            rabbitProduct.synchroNotifyOrderPush(synchroNotifyRabbit);
        }
    }

    /**
     * @Description 聚合支付订单调用方法
     */
    @Override
    public Response<String> createPolymericOrder(HttpServletRequest request, PayBillEntity payBill, CreateOrderDto reqVo) {
        // Expects a bill that already exists: no bill or payment record is created here, and its
        // dealTradeNo is reused as out_trade_no.
        log.info("实例化客户端入参:{}", payBill.toString());
        // 获取支付商户信息
        MchChanEntity mchChan = mchChanService.getMchChanByApplyAndChanCodeAndType(payBill.getMchCode(), payBill.getTradeChannel(), payBill.getTradeType());
        log.info("获取支付参数:{}", mchChan == null ? null : mchChan.getMerchantsMark());
        // A missing channel configuration gives null, not an error Response.
        if (null == mchChan) {
            return null;
        }
        WxPayParam wxPayParam = JSONObject.toJavaObject(JSONObject.parseObject(mchChan.getParam()), WxPayParam.class);
        // 实例化客户端
        AlipayClient alipayClient = new DefaultAlipayClient(gatewayUrl,
                wxPayParam.getAppId(),
                wxPayParam.getAppPrivateKey(),
                "json",
                "UTF-8",
                wxPayParam.getMchPublicKey(),
                "RSA2");
        //支付订单号
        String outTradeNo = payBill.getOutTradeNo();
        if (null == alipayClient) {
            log.error("=====聚合支付-实例化客户端失败=====");
            JedisUtils.del(outTradeNo);
            return Response.error("聚合支付-实例化客户端失败,商户配置不存在！");
        }
        log.info("=====聚合支付,调用支付宝APP支付");
        //交易订单号
        String dealTradeNo = payBill.getDealTradeNo();
        // The bill's plain outTradeNo is passed where createOrder passes "outTradeNo_payType", so
        // the Redis key and timeout message use the plain number. The request type follows reqVo's
        // payType.
        Response<String> payResponse = getAliPayResponse(alipayClient, reqVo, dealTradeNo, outTradeNo, payBill, mchChan, wxPayParam);
        return payResponse;
    }

    @Override
    public ResponseReverseOrderVo reverseOrderVo(PayBillEntity payBill) {
        return null;
    }

    /**
     * True only when fund_change is "Y", the trade type is F2FPAY or JSAPI, and the trade is no
     * longer TRADE_SUCCESS. For example, ("Y", JSAPI, false) gives true, while ("Y", APP, false)
     * and ("N", F2FPAY, false) give false.
     */
    private boolean synNotify(String tradeType, String fundChange, boolean flag) {
        if ("Y".equals(fundChange) && (tradeType.equals(AliPayTradeTypeEnum.F2FPAY.getDisplay())||
                tradeType.equals(AliPayTradeTypeEnum.JSAPI.getDisplay())) && !flag) {
            return true;
        }
        return false;
    }



}
