/*
 * Implements the WeChat payment channel of TradeService on the WxJava SDK: order creation, query,
 * refund, close, reverse and statement download. Each operation finds the merchant's channel
 * configuration, maps its JSON param onto WxPayParam, gets a WxPayService from wxPayConfiguration
 * and overwrites that service's config (app id, merchant id, key, sub ids) just before calling
 * WeChat. Order creation checks the request against any existing bill for the same outTradeNo. For
 * a first order it saves a pending bill and record, then funnels into startWechatPay, which
 * dispatches on pay type. Besides WeChat, the methods touch bills, payment records, Redis keys and
 * RabbitMQ messages.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.payment.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.response.AlipayTradePayResponse;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.MchChanEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayApplyEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayBillEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PaymentRecordsEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.OrderStatusEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.PayChanEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.RecordsEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.WechatTradeTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.CreateOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.PayCreateOrderBO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.RequestDownloadVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.RequestRefundOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseCloseOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseNotifyRestVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseQueryOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseReverseOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.WxPayMicropayRequestBO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.WxPayMicropayResultBO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.WxPayParam;
import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.OrderRabbitInfo;
import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.SynchroNotifyRabbit;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.BaseService;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.PayFactory;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.TradeService;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DeduplicationUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.SignUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.WechatPayUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.WxPay;
import com.github.binarywang.wxpay.bean.order.WxPayAppOrderResult;
import com.github.binarywang.wxpay.bean.order.WxPayMpOrderResult;
import com.github.binarywang.wxpay.bean.order.WxPayMwebOrderResult;
import com.github.binarywang.wxpay.bean.order.WxPayNativeOrderResult;
import com.github.binarywang.wxpay.bean.request.BaseWxPayRequest;
import com.github.binarywang.wxpay.bean.request.WxPayDownloadBillRequest;
import com.github.binarywang.wxpay.bean.request.WxPayOrderCloseRequest;
import com.github.binarywang.wxpay.bean.request.WxPayOrderQueryRequest;
import com.github.binarywang.wxpay.bean.request.WxPayOrderReverseRequest;
import com.github.binarywang.wxpay.bean.request.WxPayRefundRequest;
import com.github.binarywang.wxpay.bean.request.WxPayUnifiedOrderRequest;
import com.github.binarywang.wxpay.bean.result.BaseWxPayResult;
import com.github.binarywang.wxpay.bean.result.WxPayBillResult;
import com.github.binarywang.wxpay.bean.result.WxPayOrderCloseResult;
import com.github.binarywang.wxpay.bean.result.WxPayOrderQueryResult;
import com.github.binarywang.wxpay.bean.result.WxPayOrderReverseResult;
import com.github.binarywang.wxpay.bean.result.WxPayRefundResult;
import com.github.binarywang.wxpay.exception.WxPayException;
import com.github.binarywang.wxpay.service.WxPayService;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Service;

/**
 * @description: 微信支付
 */

@Service
@Slf4j
public class WechatPayServiceImpl extends BaseService implements TradeService, InitializingBean {

    /**
     * Runs after Spring injects this bean and registers the instance in PayFactory under the
     * WECHAT channel's display value, so lookups by that channel string reach these methods.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        PayFactory.register(PayChanEnum.WECHAT.getDisplay(), this);
    }

    /**
     * Handles two cases. If a bill with the same outTradeNo exists and matches channel and pay
     * type, it re-issues prepay against that bill's dealTradeNo without writing rows. Otherwise it
     * saves a fresh pending bill under a new deal number and prepays. Validation failures return
     * Response.error before anything is persisted.
     */
    @Override
    public Response<String> createOrder(HttpServletRequest request, CreateOrderDto createOrderVo) {
        log.info("微信统一下单请求参数:" + JSONObject.toJSONString(createOrderVo));
        // The key joins outTradeNo and payType with an underscore, e.g. "A100" and "P" give
        // "A100_P". It is deleted from Redis on each failure after the checks below and passed to
        // startWechatPay for the timeout message.
        String redisKey = createOrderVo.getOutTradeNo() + "_" + createOrderVo.getPayType();
        log.info("【微信】业务下单订单rediskey:{}", redisKey);
        //校验金额，金额不大于0时下单失败
        if (BigDecimal.ZERO.compareTo(createOrderVo.getTotalAmount()) >= 0) {
            return Response.error("订单金额异常");
        }
        //通过外部订单号查询订单信息
        PayBillEntity payBillExist = payBillService.getByOutTradeNo(createOrderVo.getOutTradeNo());

        // A bill already in PAID state blocks any new prepay for the same outTradeNo.
        if (null != payBillExist) {
            if (OrderStatusEnum.PAID.getValue().equals(payBillExist.getStatus())) {
                return Response.error("已支付成功，请勿重复支付");
            }
        }

        // These stay false unless an existing bill is found whose channel and type both match;
        // together they select the continuation path below.
        boolean flag2 = false;
        boolean flag3 = false;
        if (null != payBillExist) {
            //校验金额 是否前后一致，若不一致 校验失败，保存失败
            int result = createOrderVo.getActuallyAmount().compareTo(payBillExist.getDealAmount());
            boolean flag = result == 0;
            if (!flag) {
                return Response.error("下单失败：订单号重复或金额不一致");
            }
            //校验服务编码，若不一致，校验失败
            boolean flag1 = createOrderVo.getServiceCode().equals(payBillExist.getServiceCode());
            if (!flag1) {
                return Response.error("下单失败：订单号重复或业务编码错误");
            }
            // Channel or type mismatches are not errors. They only send the request down the
            // first-order path, which builds and saves another bill for the same outTradeNo.
            flag2 = createOrderVo.getPayChannel().equals(payBillExist.getTradeChannel());
            flag3 = createOrderVo.getPayType().equals(payBillExist.getTradeType());
            //商品信息
            boolean flag4 = createOrderVo.getProductInfo().equals(payBillExist.getGoodsInfo());
            if (!flag4) {
                return Response.error("下单失败：订单号重复或商品信息错误");
            }
            //商户code
            boolean flag5 = createOrderVo.getMchCode().equals(payBillExist.getMchCode());
            if (!flag5) {
                return Response.error("下单失败：订单号重复或商户code错误");
            }
        }

        //如果订单表中存在订单信息，该订单信息为待支付，则为微信预付款续单操作
        if (flag2 && flag3) {
            log.info("订单数据:" + JSONObject.toJSONString(payBillExist));
            String tradeType = payBillExist.getTradeType();
            // NATIVE and MICROPAY configuration is stored under the JSPAI type, so only the lookup
            // type is remapped. The request's own payType is still used as the trade type below.
            if (tradeType.equals(WechatTradeTypeEnum.NATIVE.getDisplay()) || tradeType.equals(WechatTradeTypeEnum.MICROPAY.getDisplay())) {
                tradeType = WechatTradeTypeEnum.JSPAI.getDisplay();
            }
            //查询商户配置信息
            MchChanEntity mchChan = mchChanService.getMchChanByApplyAndChanCodeAndType(payBillExist.getMchCode(), payBillExist.getTradeChannel(), tradeType);
            // Missing configuration releases the Redis key and returns an error; the existing bill
            // is left as it was.
            if (null == mchChan) {
                JedisUtils.del(redisKey);
                return Response.error("商户配置信息不存在，请联系支付系统管理人员检查配置");
            }
            log.info("【微信】下单商户渠道配置信息：{}", mchChan.toString());
            // The channel param is a JSON string mapped onto WxPayParam by property name, so its
            // keys must match WxPayParam's fields.
            WxPayParam wxPayParam = JSONObject.toJavaObject(JSONObject.parseObject(mchChan.getParam()), WxPayParam.class);
            try {
                //构建支付请求参数
                PayCreateOrderBO createOrderBO = new PayCreateOrderBO(createOrderVo, wxPayParam, WechatPayUtil.getRealIp(request), payBillExist.getDealTradeNo());
                WxPayService wxPayService = wxPayConfiguration.wxService(wxPayParam);
                log.info("create order wxPayService =" + wxPayService);
                // The merchant id here comes from the channel row's merchantsMark, while query,
                // refund, close and reverse take WxPayParam's mchAccount.
                wxPayService.getConfig().setMchId(mchChan.getMerchantsMark());
                wxPayService.getConfig().setMchKey(wxPayParam.getMchPublicKey());
                wxPayService.getConfig().setTradeType(createOrderVo.getPayType());
                wxPayService.getConfig().setAppId(wxPayParam.getAppId());
                // Blank or whitespace-only sub ids are cleared to null rather than sent as empty
                // strings. A non-blank sub app id also makes startWechatPay send the user sign as
                // sub_openid.
                if (null == wxPayParam.getSubMchId() || "".equals(wxPayParam.getSubMchId().trim())) {
                    wxPayService.getConfig().setSubMchId(null);
                } else {
                    wxPayService.getConfig().setSubMchId(wxPayParam.getSubMchId());
                }

                if (null == wxPayParam.getSubAppId() || "".equals(wxPayParam.getSubAppId().trim())) {
                    wxPayService.getConfig().setSubAppId(null);
                } else {
                    wxPayService.getConfig().setSubAppId(wxPayParam.getSubAppId());
                }
                return startWechatPay(wxPayService, createOrderVo, redisKey, createOrderBO);

            } catch (Exception e) {
                log.error("【微信】预支付失败！订单号：{},异常原因:{},异常信息：{}", payBillExist.getDealTradeNo(), e.getMessage(), e);
                //释放rediskey
                JedisUtils.del(redisKey);
                return Response.error("预支付失败" + e.getMessage());
            }
        }

        //否则为业务首次下单
        String orderViewId = "zz".concat(IdUtil.genId());

        PayBillEntity payBill = buildPayBill(createOrderVo);
        String tradeType = payBill.getTradeType();
        // Only NATIVE is remapped to JSPAI here, unlike the continuation branch, which also remaps
        // MICROPAY.
        if (tradeType.equals(WechatTradeTypeEnum.NATIVE.getDisplay())) {
            tradeType = WechatTradeTypeEnum.JSPAI.getDisplay();
        }
        log.info(payBill.getMchCode() + "  " + payBill.getTradeChannel() + "  " + tradeType);
        MchChanEntity mchChan = mchChanService.getMchChanByApplyAndChanCodeAndType(payBill.getMchCode(), payBill.getTradeChannel(), tradeType);
        if (null == mchChan) {
            JedisUtils.del(redisKey);
            return Response.error("商户配置信息不存在，请联系支付系统管理人员检查配置");
        }
        log.info("【微信】下单商户渠道配置信息：{}", mchChan.toString());
        WxPayParam wxPayParam = JSONObject.toJavaObject(JSONObject.parseObject(mchChan.getParam()), WxPayParam.class);

        //补全订单其他信息入库保存记录（待付款）
        log.info("【微信】记录账单内容：{}", payBill.toString());
        // The remapped type is stored on the bill, so a NATIVE order is saved as JSPAI, and later
        // lookups by the bill's type use that value. The bill and its DID_NOT_PAY record are
        // written before WeChat is called, so they remain if prepay fails.
        payBill.setDealTradeNo(orderViewId);
        payBill.setTradeType(tradeType);
        payBillService.save(payBill);
        paymentRecordsService.save(buildPaymentRecords(orderViewId, createOrderVo.getServiceCode(), RecordsEnum.DID_NOT_PAY));
        try {
            //构建支付请求参数
            PayCreateOrderBO createOrderBO = new PayCreateOrderBO(createOrderVo, wxPayParam, WechatPayUtil.getRealIp(request), orderViewId);
            WxPayService wxPayService = wxPayConfiguration.wxService(wxPayParam);
            log.info("create order wxPayService =" + wxPayService);
            wxPayService.getConfig().setMchId(mchChan.getMerchantsMark());
            wxPayService.getConfig().setMchKey(wxPayParam.getMchPublicKey());
            wxPayService.getConfig().setTradeType(createOrderVo.getPayType());
            wxPayService.getConfig().setAppId(wxPayParam.getAppId());
            if (null == wxPayParam.getSubMchId() || "".equals(wxPayParam.getSubMchId().trim())) {
                wxPayService.getConfig().setSubMchId(null);
            } else {
                wxPayService.getConfig().setSubMchId(wxPayParam.getSubMchId());
            }

            if (null == wxPayParam.getSubAppId() || "".equals(wxPayParam.getSubAppId().trim())) {
                wxPayService.getConfig().setSubAppId(null);
            } else {
                wxPayService.getConfig().setSubAppId(wxPayParam.getSubAppId());
            }
            return startWechatPay(wxPayService, createOrderVo, redisKey, createOrderBO);
        } catch (Exception e) {
            log.error("【微信】预支付失败！订单号：{},异常原因:{},异常信息：{}", orderViewId, e.getMessage(), e);
            //释放rediskey
            JedisUtils.del(redisKey);
            return Response.error("预支付失败" + e.getMessage());
        }
    }


    /***
     * @Description: 开始微信预支付，并将返回参数封装返回
     */
    private Response<String> startWechatPay(WxPayService wxPayService, CreateOrderDto createOrderVo, String redisKey, PayCreateOrderBO createOrderBO) throws WxPayException {
        // result stays null unless one of the independent pay-type blocks below matches. A null
        // result at the end becomes the "channel unknown" error. Each test uses the request's
        // payType, not the config's trade type.
        String result = null;
        WxPayUnifiedOrderRequest orderRequest = createOrderBO.getWxPayUnifiedOrderRequest();
        log.info("【微信】预支付请求参数：{}", orderRequest.toString());
        // JSPAI goes through the SDK's createOrder, which returns the signed parameter set used to
        // invoke payment from a page. In sub-merchant mode, the user identifier moves from openid
        // to sub_openid.
        if (createOrderVo.getPayType().equals(WechatTradeTypeEnum.JSPAI.getDisplay())) {
            if (StringUtils.isNotBlank(wxPayService.getConfig().getSubAppId())) {
                //subopenid 一通道商户下的普通微信商户标志id
                orderRequest.setSubOpenid(createOrderVo.getUserSign());
                orderRequest.setOpenid(null);

            }
            WxPayMpOrderResult wxPayMpOrderResult = wxPayService.createOrder(orderRequest);
            log.info("【微信】预支付返回参数：{}", wxPayMpOrderResult.toString());
            String sign = wxPayMpOrderResult.getPaySign();
            log.info("【微信】预支付返回参数签名是:{}", sign);
            result = JSON.toJSONString(wxPayMpOrderResult);
        }

        // The literal JSGZHAPI type is handled like JSPAI, but the request's trade type is forced
        // to JSAPI and no sub_openid swap is made.
        if (createOrderVo.getPayType().equals("JSGZHAPI")) {
            orderRequest.setTradeType("JSAPI");
            WxPayMpOrderResult wxPayMpOrderResult = wxPayService.createOrder(orderRequest);
            log.info("【微信】预支付返回参数：{}", wxPayMpOrderResult.toString());
            String sign = wxPayMpOrderResult.getPaySign();
            log.info("【微信】预支付返回参数签名是:{}", sign);
            result = JSON.toJSONString(wxPayMpOrderResult);
        }


        // APP returns the parameter set a mobile app hands to the WeChat client. Its signature
        // field is sign rather than paySign.
        if (createOrderVo.getPayType().equals(WechatTradeTypeEnum.APP.getDisplay())) {
            WxPayAppOrderResult wxPayMpOrderResult = wxPayService.createOrder(orderRequest);
            log.info("【微信】预支付返回参数：{}", wxPayMpOrderResult.toString());
            String sign = wxPayMpOrderResult.getSign();
            log.info("【微信】预支付返回参数签名是:{}", sign);
            result = JSON.toJSONString(wxPayMpOrderResult);
        }
        // NATIVE and MWEB copy the merchant order number into productId before the call. Their
        // results carry the code URL and the web redirect URL respectively.
        if (createOrderVo.getPayType().equals(WechatTradeTypeEnum.NATIVE.getDisplay())) {
            orderRequest.setProductId(orderRequest.getOutTradeNo());
            log.info("【微信】预支付请求参数：{}", orderRequest.toString());
            WxPayNativeOrderResult wxPayNativeOrderResult = wxPayService.createOrder(orderRequest);
            log.info("【微信】预支付返回参数：{}", wxPayNativeOrderResult.toString());
            result = JSON.toJSONString(wxPayNativeOrderResult);
        }

        if (createOrderVo.getPayType().equals(WechatTradeTypeEnum.MWEB.getDisplay())) {
            orderRequest.setProductId(orderRequest.getOutTradeNo());
            log.info("【微信】预支付请求参数：{}", orderRequest.toString());
            WxPayMwebOrderResult wxPayMwebOrderResult = wxPayService.createOrder(orderRequest);
            log.info("【微信】预支付返回参数：{}", wxPayMwebOrderResult.toString());
            result = JSON.toJSONString(wxPayMwebOrderResult);
        }

        // MICROPAY bypasses WxPayService and calls WxPay.microPay with the request built by
        // PayCreateOrderBO. Every outcome returns from inside this block, so it never reaches the
        // timeout message below.
        if (createOrderVo.getPayType().equals(WechatTradeTypeEnum.MICROPAY.getDisplay())) {
            WxPayMicropayRequestBO micropayRequest = createOrderBO.getWxPayMicropayRequest();
            WxPay wxPay = new WxPay();
            if (createOrderVo.getPayType().equals(WechatTradeTypeEnum.MICROPAY.getDisplay())) {
                try {
                    log.info("【微信】付款码支付请求参数：{}", orderRequest.toString());

                    WxPayMicropayResultBO micropayResultBO = wxPay.microPay(micropayRequest);

                    log.info("【微信】付款码支付返回参数：{}", JSON.toJSONString(micropayResultBO));

                    String returnCode = micropayResultBO.getReturnCode();
                    String resultCode = micropayResultBO.getResultCode();
                    String tradeType = micropayResultBO.getTradeType();
                    String dealTradeNo = micropayRequest.getOutTradeNo();
                    result = JSON.toJSONString(micropayResultBO);
                    // The raw result is re-parsed as JSON so outTradeNo and dealTradeNo can be
                    // added for the caller.
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    jsonObject.put("outTradeNo", createOrderVo.getOutTradeNo());
                    jsonObject.put("dealTradeNo", createOrderBO.getDealTradeNo());
                    // The payment counts as paid only when result code, return code and trade type
                    // all equal their success values; any other combination is reported as in
                    // progress.
                    if ("SUCCESS".equals(resultCode) && "SUCCESS".equals(returnCode) && "MICROPAY".equals(tradeType)) {
                        log.info("microPay success,outTradeNo:{}", dealTradeNo);
                        // Bill update and records run on the common ForkJoin pool, so the response
                        // does not wait for them. An exception there is held in the discarded
                        // future and not seen by this method.
                        CompletableFuture.runAsync(()->{
                            paidProcessed(dealTradeNo, micropayResultBO);
                        });
                        // The success payload adds WeChat's transaction id and echoes serviceCode
                        // and mchCode from the request.
                        jsonObject.put("tradeNo", micropayResultBO.getTransactionId());
                        jsonObject.put("serviceCode",createOrderVo.getServiceCode());
                        jsonObject.put("mchCode",createOrderVo.getMchCode());
                        return Response.success(jsonObject.toJSONString());
                    } else {
                        // An unconfirmed payment is pushed to RabbitMQ with the WeChat result, an
                        // empty Alipay response object, the Redis key and both order numbers.
                        // Response code 2 marks it apart from success and error.
                        SynchroNotifyRabbit synchroNotifyRabbit = new SynchroNotifyRabbit(micropayResultBO, new AlipayTradePayResponse(), new Date(),
                                PayChanEnum.WECHAT.getDisplay(), redisKey, createOrderVo.getOutTradeNo(), dealTradeNo);
                        rabbitProduct.synchroNotifyOrderPush(synchroNotifyRabbit);
                        return new Response<>(true, 2, "支付中", jsonObject.toJSONString());
                    }
                } catch (Exception e) {
                    log.error("【微信】付款码支付进入异常处理状态,异常原因:{},异常信息：{}", e.getMessage(), e);
                    return Response.error("付款码支付异常，支付状态未知，请查询订单确认" + e.getMessage());
                }
            }
        }

        // Every non-MICROPAY path, including an unmatched pay type, pushes a delayed timeout
        // message carrying the Redis key, outTradeNo and channel before the result is checked.
        OrderRabbitInfo orderRabbitInfo = new OrderRabbitInfo();
        orderRabbitInfo.setRedisKey(redisKey);
        orderRabbitInfo.setOutTradeNo(createOrderVo.getOutTradeNo());
        orderRabbitInfo.setTradeChannl(createOrderVo.getPayChannel());
        rabbitProduct.pushOrderOverTimeDelay(orderRabbitInfo);
        //若result为空，则说明预支付出现异常
        if (StringUtils.isEmpty(result)) {
            JedisUtils.del(redisKey);
            return Response.error("支付渠道未知");
        } else {
            // The SDK result JSON is returned with the caller's outTradeNo and this system's
            // dealTradeNo added.
            JSONObject jsonObject = JSONObject.parseObject(result);
            jsonObject.put("outTradeNo", createOrderVo.getOutTradeNo());
            jsonObject.put("dealTradeNo", createOrderBO.getDealTradeNo());
            return Response.success(jsonObject.toJSONString());
        }
    }

    /**
     * @description: 支付后业务处理
     */
    private void paidProcessed(String dealTradeNo, WxPayMicropayResultBO micropayResultBO) {
        //修改订单状态、保存支付记录、构建回调信息
        PayBillEntity payBill = payBillService.getByOutTradeNo(dealTradeNo);
        // Runs in the async task after a confirmed MICROPAY. The bill is fetched with the deal
        // number through getByOutTradeNo, the same lookup refundOrder uses. A null bill makes the
        // next line throw inside that task.
        String transactionId = micropayResultBO.getTransactionId();
        payBill.setTradeNo(transactionId);
        payBill.setStatus(OrderStatusEnum.PAID.getValue());
        // time_end arrives in the compact yyyyMMddHHmmss form. The same Date is written to the
        // bill and to the notification object.
        Date payTime = DateUtils.stringToDate("yyyyMMddHHmmss", micropayResultBO.getTimeEnd());
        payBill.setPayTime(payTime);
        log.info("wechat microPay订单已支付，修改订单状态，保存订单记录{}", payBill.toString());
        // The bill becomes PAID with WeChat's transaction id before the HAVE_TO_PAY record is
        // saved.
        payBillService.updateById(payBill);
        paymentRecordsService.save(buildPaymentRecords(payBill.getDealTradeNo(), payBill.getServiceCode(), RecordsEnum.HAVE_TO_PAY));
        log.info("wechat microPay构建ResponseNotifyRestVo，准备回调业务服务完成支付流程-----------");
        // The notification payload takes amount, order numbers and codes from the stored bill, and
        // return codes and messages from the micropay result.
        ResponseNotifyRestVo responseNotifyRestVo = new ResponseNotifyRestVo();
        responseNotifyRestVo.setTradeNo(transactionId);
        responseNotifyRestVo.setReturnCode(micropayResultBO.getReturnCode());
        responseNotifyRestVo.setReturnMsg(micropayResultBO.getReturnMsg());
        responseNotifyRestVo.setResultCode(micropayResultBO.getResultCode());
        responseNotifyRestVo.setErrCode(null);
        // The error description field carries the return message, and the error code is explicitly
        // null.
        responseNotifyRestVo.setErrCodeDes(micropayResultBO.getReturnMsg());
        responseNotifyRestVo.setPayChannel(payBill.getTradeChannel());
        responseNotifyRestVo.setServiceCode(payBill.getServiceCode());
        responseNotifyRestVo.setOutTradeNo(payBill.getOutTradeNo());
        responseNotifyRestVo.setDealTradeNo(payBill.getDealTradeNo());
        responseNotifyRestVo.setTotalAmount(payBill.getDealAmount());
        responseNotifyRestVo.setPayTime(payTime);
        responseNotifyRestVo.setMchCode(payBill.getMchCode());
        // The apply record is found by the bill's mchCode, and its applyKey signs the field map.
        // Sign is set after the map is built, so it is computed while the sign field is still
        // empty.
        PayApplyEntity payApply = payApplyService.getByApplyCode(payBill.getMchCode());
        responseNotifyRestVo.setApplyId(payApply.getApplyId());
        Map<String, String> signMap = SignUtil.getKeyAndValue(responseNotifyRestVo);
        String sign = SignUtil.createSign(signMap, payApply.getApplyKey());
        responseNotifyRestVo.setSign(sign);
        // The IN_THE_CALLBACK record is saved after signing, with the bill's deal number and
        // service code.
        paymentRecordsService.save(buildPaymentRecords(payBill.getDealTradeNo(), payBill.getServiceCode(), RecordsEnum.IN_THE_CALLBACK));
        log.info("【rabbitMq】订单已支付，回调业务服务：{}", responseNotifyRestVo.toString());
    }


    /***
     * @Description: 查询交易订单
     */
    @Override
    public ResponseQueryOrderVo queryOrder(PayBillEntity payBill) {
        // Looks up configuration with the bill's stored trade type and queries WeChat by
        // dealTradeNo through the local queryOrder overload. Missing configuration or any
        // exception inside the try returns a FAIL result instead of throwing.
        ResponseQueryOrderVo responseQueryOrderVo = new ResponseQueryOrderVo();
        WxPayParam wxPayParam = mchChanService.getMchChanByMchIdAndChanId(payBill.getMchCode(), payBill.getTradeChannel(), payBill.getTradeType());
        if (null == wxPayParam) {
            responseQueryOrderVo.setReturnMsg("商户渠道配置信息不存在，请联系支付系统确认");
            responseQueryOrderVo.setReturnCode("FAIL");
            return responseQueryOrderVo;
        }
        log.info("【微信】商户渠道配置参数:{}", wxPayParam.toString());
        WxPayService wxPayService = wxPayConfiguration.wxService(wxPayParam);
        wxPayService.getConfig().setAppId(wxPayParam.getAppId());
        wxPayService.getConfig().setMchId(wxPayParam.getMchAccount());
        wxPayService.getConfig().setMchKey(wxPayParam.getMchPublicKey());
        if (null == wxPayParam.getSubMchId() || "".equals(wxPayParam.getSubMchId().trim())) {
            wxPayService.getConfig().setSubMchId(null);
        } else {
            wxPayService.getConfig().setSubMchId(wxPayParam.getSubMchId());
        }
        // The query uses the deal number, the order number WeChat received, not the caller's
        // outTradeNo.
        WxPayOrderQueryRequest wxPayOrderQueryRequest = new WxPayOrderQueryRequest();
        wxPayOrderQueryRequest.setOutTradeNo(payBill.getDealTradeNo());
        WxPayOrderQueryResult wxPayOrderQueryResult = null;
        try {
            log.info("【微信】查询支付订单请求参数:{}", wxPayOrderQueryRequest.toString());
            wxPayOrderQueryResult = queryOrder(wxPayOrderQueryRequest, wxPayService);
            log.info("【微信】查询支付订单返回参数:{}", JSONObject.toJSONString(wxPayOrderQueryResult));
            // return_code SUCCESS only means the call was processed; result_code then decides
            // whether trade details are copied. Otherwise only the return code and message are
            // set.
            if ("SUCCESS".equals(wxPayOrderQueryResult.getReturnCode())) {
                responseQueryOrderVo.setReturnCode(wxPayOrderQueryResult.getReturnCode());
                responseQueryOrderVo.setReturnMsg(wxPayOrderQueryResult.getReturnMsg());

                responseQueryOrderVo.setResultMsg(wxPayOrderQueryResult.getErrCodeDes());
                responseQueryOrderVo.setResultCode(wxPayOrderQueryResult.getResultCode());
                responseQueryOrderVo.setMchCode(wxPayOrderQueryResult.getMchId());

                if ("SUCCESS".equals(wxPayOrderQueryResult.getResultCode())) {
                    responseQueryOrderVo.setOpenid(wxPayOrderQueryResult.getOpenid());
                    responseQueryOrderVo.setTradeType(wxPayOrderQueryResult.getTradeType());
                    responseQueryOrderVo.setTradeState(wxPayOrderQueryResult.getTradeState());
                    Integer totalFee = wxPayOrderQueryResult.getTotalFee();
                    // total_fee is in fen; moving the point two places gives yuan, e.g. 1234
                    // becomes 12.34. A missing fee gives zero.
                    BigDecimal dealMoney = totalFee == null ? new BigDecimal(BigInteger.ZERO) : new BigDecimal(Integer.parseInt(totalFee.toString())).movePointLeft(2);
                    responseQueryOrderVo.setDealAmount(dealMoney);

                    responseQueryOrderVo.setOutTradeNo(wxPayOrderQueryResult.getOutTradeNo());
                    responseQueryOrderVo.setTradeNo(wxPayOrderQueryResult.getTransactionId());
                    // Both order-number fields are set from WeChat's out_trade_no, which holds
                    // this system's deal number.
                    responseQueryOrderVo.setDealTradeNo(wxPayOrderQueryResult.getOutTradeNo());
                    // The trade-state description overwrites the err_code_des value set earlier as
                    // resultMsg.
                    responseQueryOrderVo.setResultMsg(wxPayOrderQueryResult.getTradeStateDesc());
                    // serviceCode is read back from the attach field WeChat returns.
                    responseQueryOrderVo.setServiceCode(wxPayOrderQueryResult.getAttach());
                    responseQueryOrderVo.setTradeState(wxPayOrderQueryResult.getTradeState());
                    // Pay time is filled only when trade_state is SUCCESS. The compact time_end is
                    // first rewritten as yyyy-MM-dd HH:mm:ss text, then parsed.
                    if ("SUCCESS".equals(wxPayOrderQueryResult.getTradeState())) {
                        String payTime = DateUtils.strToDateLong(wxPayOrderQueryResult.getTimeEnd());
                        responseQueryOrderVo.setPayTime(DateUtils.stringToDate("yyyy-MM-dd HH:mm:ss", payTime));
                    }
                }
            } else {
                responseQueryOrderVo.setReturnCode(wxPayOrderQueryResult.getReturnCode());
                responseQueryOrderVo.setReturnMsg(wxPayOrderQueryResult.getReturnMsg());
            }
            return responseQueryOrderVo;
        } catch (Exception e) {
            log.error("【微信】查询订单结果异常,异常原因{},异常信息{}", e.getMessage(), e);
            responseQueryOrderVo.setReturnMsg(e.getMessage());
            responseQueryOrderVo.setReturnCode("FAIL");
            return responseQueryOrderVo;
        }
    }

    /***
     * @Description: 退款申请
     */
    @Override
    public Response<String> refundOrder(RequestRefundOrderVo requestRefundOrderVo) {
        // Finds the bill by the request's dealTradeNo, sends a refund for that deal number and, if
        // WeChat accepts it, marks the bill REFUNDING. Only WxPayException is caught; other
        // runtime exceptions propagate.
        try {
            log.info("-----------【微信】退款原始请求参数:{}", JSONObject.toJSONString(requestRefundOrderVo));
            // A bill that already carries an outRefundNo makes this a repeat refund, which ends
            // with save instead of updateById.
            boolean firstRefund = true;
            PayBillEntity payBill = payBillService.getByOutTradeNo(requestRefundOrderVo.getDealTradeNo());
            log.info("【微信】退款原始订单记录{}", JSON.toJSONString(payBill));
            if (null == payBill) {
                return Response.error("订单记录不存在，退款失败");
            }
            // The refund number is the caller's outTradeNo unless it equals the bill's own
            // outTradeNo. In that case a new id is generated, so refund and order numbers differ.
            String refundNo = requestRefundOrderVo.getOutTradeNo();
            if (refundNo.equals(payBill.getOutTradeNo())) {
                refundNo = IdUtil.genId();
            }

            if (payBill.getOutRefundNo() != null) {
                firstRefund = false;
            }

            String tradeType = payBill.getTradeType();
            // NATIVE is remapped to JSPAI on the bill object itself. Both the config lookup and
            // the trade type below use JSPAI, and the new type is written if the bill is saved
            // later.
            if (tradeType.equals(WechatTradeTypeEnum.NATIVE.getDisplay())) {
                tradeType = WechatTradeTypeEnum.JSPAI.getDisplay();
                payBill.setTradeType(tradeType);
            }
            WxPayRefundRequest wxPayRefundRequest = new WxPayRefundRequest();
            wxPayRefundRequest.setOutTradeNo(requestRefundOrderVo.getDealTradeNo());
            wxPayRefundRequest.setOutRefundNo(refundNo);
            // Amounts come from the request, not the bill. yuanToFen turns yuan text into integer
            // fen, e.g. "12.34" becomes 1234.
            wxPayRefundRequest.setTotalFee(BaseWxPayRequest.yuanToFen(requestRefundOrderVo.getTotalAmount().toString()));
            wxPayRefundRequest.setRefundFee(BaseWxPayRequest.yuanToFen(requestRefundOrderVo.getRefundAmount().toString()));
            // WeChat's asynchronous refund result goes to wxRefundNotifyUrl. The caller's
            // refundNotifyUrl is only stored on the bill.
            wxPayRefundRequest.setNotifyUrl(wxRefundNotifyUrl);

            MchChanEntity mchChan = mchChanService.getMchChanByApplyAndChanCodeAndType(payBill.getMchCode(), payBill.getTradeChannel(), payBill.getTradeType());
            if (null == mchChan) {
                return Response.error("商户配置信息不存在，请联系支付系统管理人员");
            }
            log.info("【微信】商户渠道配置参数{}", mchChan.toString());
            WxPayParam wxPayParam = JSONObject.toJavaObject(JSONObject.parseObject(mchChan.getParam()), WxPayParam.class);
            WxPayService wxPayService = wxPayConfiguration.wxService(wxPayParam);
            // Refunds need the merchant certificate. The SSL context is cleared and keyPath set,
            // so the SDK builds the context from that path.
            wxPayService.getConfig().setSslContext(null);
            wxPayService.getConfig().setAppId(wxPayParam.getAppId());
            wxPayService.getConfig().setMchId(wxPayParam.getMchAccount());
            wxPayService.getConfig().setMchKey(wxPayParam.getMchPublicKey());
            wxPayService.getConfig().setKeyPath(wxPayParam.getKeyPath());
            wxPayService.getConfig().setTradeType(payBill.getTradeType());
            if (null == wxPayParam.getSubMchId() || "".equals(wxPayParam.getSubMchId().trim())) {
                wxPayService.getConfig().setSubMchId(null);
            } else {
                wxPayService.getConfig().setSubMchId(wxPayParam.getSubMchId());
            }

            //退款申请信息暂存订单
            PayBillEntity advanceRefundBill = payBill;
            advanceRefundBill.setOutRefundNo(refundNo);
            advanceRefundBill.setRefundAmount(requestRefundOrderVo.getRefundAmount());
            advanceRefundBill.setRefundNotifyUrl(requestRefundOrderVo.getRefundNotifyUrl());

            log.info("【微信】提前记录退款请求参数{}", JSONObject.toJSONString(advanceRefundBill));
            log.info("【微信】退款请求参数{}", wxPayRefundRequest.toString());
            WxPayRefundResult wxPayRefundResult = wxPayService.refund(wxPayRefundRequest);
            log.info("【微信】退款返回参数{}", wxPayRefundResult.toString());

            // A REFUND record with the deal number and refund number is saved whenever WeChat
            // answered without throwing, whatever the return code.
            PaymentRecordsEntity paymentRecordsEntity = buildPaymentRecords(payBill.getDealTradeNo(), payBill.getServiceCode(), RecordsEnum.REFUND);
            paymentRecordsEntity.setOutTradeNo(payBill.getDealTradeNo());
            paymentRecordsEntity.setOutRefundNo(refundNo);
            paymentRecordsService.save(paymentRecordsEntity);
            if ("SUCCESS".equals(wxPayRefundResult.getReturnCode())) {
                //更新状态为退款中
                payBill = advanceRefundBill;
                payBill.setStatus(OrderStatusEnum.REFUNDING.getValue());
                log.info("【微信】更新退款账单状态{}", JSONObject.toJSONString(payBill));
                // A first refund updates the existing row. A repeat refund calls save with the
                // same entity, which still carries its id.
                if (firstRefund) {
                    payBillService.updateById(payBill);
                } else {
                    payBillService.save(payBill);

                }
                return Response.success("申请退款成功");
            }
            log.info("【微信】申请退款失败:", wxPayRefundResult.getErrCodeDes());
            return Response.error("申请退款失败:" + wxPayRefundResult.getErrCodeDes());
        } catch (WxPayException e) {
            // An SDK exception thrown by the refund call returns WeChat's error description,
            // before any record or bill change is made.
            log.error("【微信】退款申请失败：异常原因{},异常信息{}", e.getErrCodeDes(), e);
            return Response.error("申请退款失败:" + e.getErrCodeDes());
        }
    }

    /***
     * @Description: 关闭交易
     */
    @Override
    public ResponseCloseOrderVo closeOrder(PayBillEntity payBill) {
        ResponseCloseOrderVo responseCloseOrderVo = new ResponseCloseOrderVo();
        // Configuration is looked up with a null trade type, unlike queryOrder, which passes the
        // bill's stored type.
        WxPayParam wxPayParam = mchChanService.getMchChanByMchIdAndChanId(payBill.getMchCode(), payBill.getTradeChannel(), null);
        if (null == wxPayParam) {
            responseCloseOrderVo.setResultMsg("商户渠道配置信息不存在，请联系支付系统确认");
            responseCloseOrderVo.setResultCode("FAIL");
            return responseCloseOrderVo;
        }
        log.info("【微信】商户渠道配置参数:{}", wxPayParam.toString());
        WxPayService wxPayService = wxPayConfiguration.wxService(wxPayParam);
        wxPayService.getConfig().setAppId(wxPayParam.getAppId());
        wxPayService.getConfig().setMchId(wxPayParam.getMchAccount());
        wxPayService.getConfig().setMchKey(wxPayParam.getMchPublicKey());
        if (null == wxPayParam.getSubMchId() || "".equals(wxPayParam.getSubMchId().trim())) {
            wxPayService.getConfig().setSubMchId(null);
        } else {
            wxPayService.getConfig().setSubMchId(wxPayParam.getSubMchId());
        }
        WxPayOrderCloseRequest wxPayOrderCloseRequest = new WxPayOrderCloseRequest();
        // The close request identifies the order by the deal number sent to WeChat at prepay.
        wxPayOrderCloseRequest.setOutTradeNo(payBill.getDealTradeNo());
        WxPayOrderCloseResult wxPayOrderCloseResult = null;
        try {
            log.info("【微信】关闭交易订单请求参数:{}", wxPayOrderCloseRequest.toString());
            wxPayOrderCloseResult = wxPayService.closeOrder(wxPayOrderCloseRequest);
            log.info("【微信】关闭交易订单返回参数:{}", wxPayOrderCloseResult.toString());
            // On return_code SUCCESS, the result code and message are copied along with the bill's
            // outTradeNo and tradeNo. Otherwise the return code and message are reported as the
            // result.
            if ("SUCCESS".equals(wxPayOrderCloseResult.getReturnCode())) {
                responseCloseOrderVo.setResultCode(wxPayOrderCloseResult.getResultCode());
                responseCloseOrderVo.setResultMsg(wxPayOrderCloseResult.getResultMsg());
                responseCloseOrderVo.setOutTradeNo(payBill.getOutTradeNo());
                responseCloseOrderVo.setTradeNo(payBill.getTradeNo());
            } else {
                responseCloseOrderVo.setResultCode(wxPayOrderCloseResult.getReturnCode());
                responseCloseOrderVo.setResultMsg(wxPayOrderCloseResult.getReturnMsg());
            }
            return responseCloseOrderVo;
        } catch (Exception e) {
            log.error("【微信】关闭交易结果异常,异常原因{},异常信息{}", e.getMessage(), e);
            responseCloseOrderVo.setResultMsg(e.getMessage());
            responseCloseOrderVo.setResultCode("FAIL");
            return responseCloseOrderVo;
        }
    }

    /***
     * @Description: 下载微信交易流水账单
     * @Param: 商户code、流水日期
     **/
    @Override
    public Response<WxPayBillResult> downLoadBill(RequestDownloadVo requestDownloadVo) {
        // Downloads the ALL statement for each configured merchant account of the given merchant
        // code and channel, and merges the results into the first non-null one.
        WxPayBillResult wxPayBillResult = null;
        MchChanEntity queryMchchan = new MchChanEntity();
        queryMchchan.setMchCode(requestDownloadVo.getMchCode());
        queryMchchan.setChanCode(requestDownloadVo.getPayChannel());
        // The query wrapper built from the entity matches rows on its non-null fields, here
        // mchCode and chanCode.
        QueryWrapper<MchChanEntity> queryWrapper = new QueryWrapper<>(queryMchchan);
        // distinctByKey keeps one row per merchantsMark, so an account configured for several
        // trade types is downloaded once.
        List<MchChanEntity> mchChans = mchChanMapper.selectList(queryWrapper).stream()
                .filter(DeduplicationUtil.distinctByKey(MchChanEntity::getMerchantsMark))
                .collect(Collectors.toList());
        for (MchChanEntity mchChan : mchChans) {
            WxPayParam wxPayParam = JSONObject.toJavaObject(JSONObject.parseObject(mchChan.getParam()), WxPayParam.class);
            // A null param on any row aborts the whole download with an error, discarding results
            // already gathered.
            if (Objects.isNull(wxPayParam)) {
                return Response.error("商户配置不存在");
            }
            log.info("【微信】商户渠道配置参数:{}", wxPayParam.toString());
            //微信SDK构建请求服务
            WxPayService wxPayService = wxPayConfiguration.wxService(wxPayParam);
            wxPayService.getConfig().setAppId(wxPayParam.getAppId());
            wxPayService.getConfig().setMchId(wxPayParam.getMchAccount());
            wxPayService.getConfig().setMchKey(wxPayParam.getMchPublicKey());
            if (null == wxPayParam.getSubMchId() || "".equals(wxPayParam.getSubMchId().trim())) {
                wxPayService.getConfig().setSubMchId(null);
            } else {
                wxPayService.getConfig().setSubMchId(wxPayParam.getSubMchId());
            }


            WxPayDownloadBillRequest request = new WxPayDownloadBillRequest();
            // The bill date is passed through unchanged from the request; its format is whatever
            // WeChat's download API accepts.
            request.setBillDate(requestDownloadVo.getBillDate());
            request.setBillType("ALL");
            try {
                log.info("【微信】下载账单请求参数:{}", request.toString());
                WxPayBillResult tempWxPayBillResult = wxPayService.downloadBill(request);
                // The first non-null result becomes the accumulator; later results append their
                // bill rows and add their totals.
                if (Objects.isNull(wxPayBillResult)) {
                    wxPayBillResult = tempWxPayBillResult;
                } else if (Objects.nonNull(wxPayBillResult) && Objects.nonNull(tempWxPayBillResult)) {
                    wxPayBillResult.getBillInfoList().addAll(tempWxPayBillResult.getBillInfoList());
                    // Totals are strings, and blank counts as zero. The record count is summed as
                    // int, e.g. 3 and 5 give "8". Fee totals are summed as double, e.g. 1.5 and
                    // 2.25 give "3.75", so their text follows Double's formatting.
                    wxPayBillResult.setTotalRecord(String.valueOf(Integer.parseInt(StringUtils.isBlank(wxPayBillResult.getTotalRecord()) ? "0" : wxPayBillResult.getTotalRecord()) + Integer.parseInt(StringUtils.isBlank(tempWxPayBillResult.getTotalRecord()) ? "0" : tempWxPayBillResult.getTotalRecord())));
                    wxPayBillResult.setTotalFee(String.valueOf(Double.parseDouble(StringUtils.isBlank(wxPayBillResult.getTotalFee()) ? "0" : wxPayBillResult.getTotalFee()) + Double.parseDouble(StringUtils.isBlank(tempWxPayBillResult.getTotalFee()) ? "0" : tempWxPayBillResult.getTotalFee())));
                    wxPayBillResult.setTotalCouponFee(String.valueOf(Double.parseDouble(StringUtils.isBlank(wxPayBillResult.getTotalCouponFee()) ? "0" : wxPayBillResult.getTotalCouponFee()) + Double.parseDouble(StringUtils.isBlank(tempWxPayBillResult.getTotalCouponFee()) ? "0" : tempWxPayBillResult.getTotalCouponFee())));
                    wxPayBillResult.setTotalPoundageFee(String.valueOf(Double.parseDouble(StringUtils.isBlank(wxPayBillResult.getTotalPoundageFee()) ? "0" : wxPayBillResult.getTotalPoundageFee()) + Double.parseDouble(StringUtils.isBlank(tempWxPayBillResult.getTotalPoundageFee()) ? "0" : tempWxPayBillResult.getTotalPoundageFee())));
                    wxPayBillResult.setTotalAmount(String.valueOf(Double.parseDouble(StringUtils.isBlank(wxPayBillResult.getTotalAmount()) ? "0" : wxPayBillResult.getTotalAmount()) + Double.parseDouble(StringUtils.isBlank(tempWxPayBillResult.getTotalAmount()) ? "0" : tempWxPayBillResult.getTotalAmount())));
                    wxPayBillResult.setTotalRefundFee(String.valueOf(Double.parseDouble(StringUtils.isBlank(wxPayBillResult.getTotalRefundFee()) ? "0" : wxPayBillResult.getTotalRefundFee()) + Double.parseDouble(StringUtils.isBlank(tempWxPayBillResult.getTotalRefundFee()) ? "0" : tempWxPayBillResult.getTotalRefundFee())));
                    wxPayBillResult.setTotalAppliedRefundFee(String.valueOf(Double.parseDouble(StringUtils.isBlank(wxPayBillResult.getTotalAppliedRefundFee()) ? "0" : wxPayBillResult.getTotalAppliedRefundFee()) + Double.parseDouble(StringUtils.isBlank(tempWxPayBillResult.getTotalAppliedRefundFee()) ? "0" : tempWxPayBillResult.getTotalAppliedRefundFee())));


                }
            } catch (WxPayException e) {
                // An SDK error for any one account discards everything merged so far and returns
                // an error.
                log.error("【微信】下载微信付账单异常:{},异常信息{}", e.getErrCodeDes(), e);
                return Response.error("下载微信付账单异常" + e.getErrCodeDes());
            }
        }
        // With no matching configuration rows, the loop never runs and a success response carrying
        // null is returned.
        log.info("账单下载数据为:" + wxPayBillResult);
        return Response.success(wxPayBillResult);
    }

    /**
     * Prepays for a bill the caller has already built, after orderTest validation. The bill's
     * outTradeNo serves as the Redis key deleted on failure and passed to startWechatPay.
     * Configuration is looked up with the bill's trade type, without remapping.
     */
    @Override
    public Response<String> createPolymericOrder(HttpServletRequest request, PayBillEntity payBill, CreateOrderDto reqVo) {
        String orderTest = orderTest(reqVo);
        if ("SUCCESS" != orderTest) {
            return Response.error(orderTest);
        }

        MchChanEntity mchChan = mchChanService.getMchChanByApplyAndChanCodeAndType(payBill.getMchCode(), payBill.getTradeChannel(), payBill.getTradeType());
        if (null == mchChan) {
            JedisUtils.del(payBill.getOutTradeNo());
            return Response.error("商户配置信息不存在，请联系支付系统管理人员检查配置");
        }
        log.info("【微信】下单商户渠道配置信息：{}", mchChan.toString());
        WxPayParam wxPayParam = JSONObject.toJavaObject(JSONObject.parseObject(mchChan.getParam()), WxPayParam.class);
        // The service is obtained before the try, so a failure there is not handled by the catch
        // below.
        WxPayService wxPayService = wxPayConfiguration.wxService(wxPayParam);
        try {
            //构建支付请求参数
            PayCreateOrderBO createOrderBO = new PayCreateOrderBO(reqVo, wxPayParam, WechatPayUtil.getRealIp(request), payBill.getDealTradeNo());

            wxPayService.getConfig().setMchId(mchChan.getMerchantsMark());
            wxPayService.getConfig().setMchKey(wxPayParam.getMchPublicKey());
            wxPayService.getConfig().setTradeType(reqVo.getPayType());
            wxPayService.getConfig().setAppId(wxPayParam.getAppId());
            if (null == wxPayParam.getSubMchId() || "".equals(wxPayParam.getSubMchId().trim())) {
                wxPayService.getConfig().setSubMchId(null);
            } else {
                wxPayService.getConfig().setSubMchId(wxPayParam.getSubMchId());
            }
            if (null == wxPayParam.getSubAppId() || "".equals(wxPayParam.getSubAppId().trim())) {
                wxPayService.getConfig().setSubAppId(null);
            } else {
                wxPayService.getConfig().setSubAppId(wxPayParam.getSubAppId());
            }
            return startWechatPay(wxPayService, reqVo, payBill.getOutTradeNo(), createOrderBO);
        } catch (Exception e) {
            log.error("【微信】预支付失败！订单号：{},异常原因:{},异常信息：{}", payBill.getDealTradeNo(), e.getMessage(), e);
            //释放rediskey
            JedisUtils.del(payBill.getOutTradeNo());
            return Response.error("预支付失败" + e.getMessage());
        }
    }

    /**
     * Repeats createOrder's checks, with the bill lookup as its only data access. It returns an
     * error message, the literal "SUCCESS" when an existing bill matches channel and type, or null
     * when no matching bill exists.
     */
    public String orderTest(CreateOrderDto createOrderVo) {
        //校验金额，金额不大于0时下单失败
        if (BigDecimal.ZERO.compareTo(createOrderVo.getTotalAmount()) >= 0) {
            return "订单金额异常";
        }
        //通过外部订单号查询订单信息
        PayBillEntity payBillExist = payBillService.getByOutTradeNo(createOrderVo.getOutTradeNo());

        if (null != payBillExist) {
            if (OrderStatusEnum.PAID.getValue().equals(payBillExist.getStatus())) {
                return "已支付成功，请勿重复支付";
            }
        }

        Boolean flag2 = false;
        Boolean flag3 = false;
        if (null != payBillExist) {
            //校验金额 是否前后一致，若不一致 校验失败，保存失败
            Integer result = createOrderVo.getActuallyAmount().compareTo(payBillExist.getDealAmount());
            Boolean flag = result == 0;
            if (!flag) {
                return "下单失败：订单号重复或金额不一致";
            }
            //校验服务编码，若不一致，校验失败
            Boolean flag1 = createOrderVo.getServiceCode().equals(payBillExist.getServiceCode());
            if (!flag1) {
                return "下单失败：订单号重复或业务编码错误";
            }
            flag2 = createOrderVo.getPayChannel().equals(payBillExist.getTradeChannel());
            flag3 = createOrderVo.getPayType().equals(payBillExist.getTradeType());
            //商品信息
            Boolean flag4 = createOrderVo.getProductInfo().equals(payBillExist.getGoodsInfo());
            if (!flag4) {
                return "下单失败：订单号重复或商品信息错误";
            }
            //商户code
            Boolean flag5 = createOrderVo.getMchCode().equals(payBillExist.getMchCode());
            if (!flag5) {
                return "下单失败：订单号重复或商户code错误";
            }
        }

        //如果订单表中存在订单信息，该订单信息为待支付，则为微信预付款续单操作
        if (flag2 && flag3 && null != payBillExist) {
            return "SUCCESS";
        }
        return null;
    }

    /**
     * Reverses the order by dealTradeNo using certificate-based configuration, as refundOrder
     * does. Missing configuration or any exception inside the try returns a FAIL result.
     */
    @Override
    public ResponseReverseOrderVo reverseOrderVo(PayBillEntity payBill) {
        ResponseReverseOrderVo reverseOrderVo = new ResponseReverseOrderVo();
        WxPayParam wxPayParam = mchChanService.getMchChanByMchIdAndChanId(payBill.getMchCode(), payBill.getTradeChannel(), null);
        if (null == wxPayParam) {
            reverseOrderVo.setResultMsg("商户渠道配置信息不存在，请联系支付系统确认");
            reverseOrderVo.setResultCode("FAIL");
            return reverseOrderVo;
        }
        log.info("【微信】商户渠道配置参数:{}", wxPayParam.toString());
        WxPayService wxPayService = wxPayConfiguration.wxService(wxPayParam);
        // As in refundOrder, the SSL context is cleared and keyPath set so the certificate is
        // loaded from that path.
        wxPayService.getConfig().setSslContext(null);
        wxPayService.getConfig().setAppId(wxPayParam.getAppId());
        wxPayService.getConfig().setMchId(wxPayParam.getMchAccount());
        wxPayService.getConfig().setMchKey(wxPayParam.getMchPublicKey());
        wxPayService.getConfig().setKeyPath(wxPayParam.getKeyPath());
        if (null == wxPayParam.getSubMchId() || "".equals(wxPayParam.getSubMchId().trim())) {
            wxPayService.getConfig().setSubMchId(null);
        } else {
            wxPayService.getConfig().setSubMchId(wxPayParam.getSubMchId());
        }
        WxPayOrderReverseRequest wxPayOrderReverseRequest = new WxPayOrderReverseRequest();
        wxPayOrderReverseRequest.setOutTradeNo(payBill.getDealTradeNo());
        WxPayOrderReverseResult wxPayOrderReverseResult = null;
        try {
            log.info("【微信】撤销交易订单请求参数:{}", JSONObject.toJSONString(wxPayOrderReverseRequest));
            wxPayOrderReverseResult = wxPayService.reverseOrder(wxPayOrderReverseRequest);
            log.info("【微信】撤销交易订单返回参数:{}", wxPayOrderReverseResult.toString());
            // On return_code SUCCESS the result code is copied, with return_msg as the message.
            // Otherwise the return code and message are reported as the result.
            if ("SUCCESS".equals(wxPayOrderReverseResult.getReturnCode())) {
                reverseOrderVo.setResultCode(wxPayOrderReverseResult.getResultCode());
                reverseOrderVo.setResultMsg(wxPayOrderReverseResult.getReturnMsg());
                reverseOrderVo.setOutTradeNo(payBill.getOutTradeNo());
                reverseOrderVo.setTradeNo(payBill.getTradeNo());
            } else {
                reverseOrderVo.setResultCode(wxPayOrderReverseResult.getReturnCode());
                reverseOrderVo.setResultMsg(wxPayOrderReverseResult.getReturnMsg());
            }
            return reverseOrderVo;
        } catch (Exception e) {
            log.error("【微信】关闭交易结果异常,异常原因{},异常信息{}", e.getMessage(), e);
            reverseOrderVo.setResultMsg(e.getMessage());
            reverseOrderVo.setResultCode("FAIL");
            return reverseOrderVo;
        }
    }

    /**
     * Posts an order query directly instead of through the SDK's own query. The request is checked
     * and signed with the caller-set config, sent as XML to the base URL plus /pay/orderquery
     * without the certificate, and parsed into WxPayOrderQueryResult.
     */
    public WxPayOrderQueryResult queryOrder(WxPayOrderQueryRequest request, WxPayService wxPayService)
            throws WxPayException {
        // checkAndSign must run before toXML. It fills app and merchant ids, nonce and sign from
        // the config, so the caller must configure the service first.
        request.checkAndSign(wxPayService.getConfig());

        String url =  wxPayService.getPayBaseUrl() + "/pay/orderquery";
        log.info("orderQuery begin,outTradeNo:{}",request.getOutTradeNo());
        String responseContent = wxPayService.post(url, request.toXML(), false);
        // A blank response raises WxPayException, which queryOrder(PayBillEntity) turns into a
        // FAIL result.
        if (StringUtils.isBlank(responseContent)) {
            throw new WxPayException("无响应结果");
        }
        log.info("orderQuery end,outTradeNo:{}",request.getOutTradeNo());
        WxPayOrderQueryResult result = BaseWxPayResult.fromXML(responseContent, WxPayOrderQueryResult.class);
        // composeCoupons builds the coupon list from the numbered coupon fields parsed out of the
        // XML.
        result.composeCoupons();

        return result;
    }
}
