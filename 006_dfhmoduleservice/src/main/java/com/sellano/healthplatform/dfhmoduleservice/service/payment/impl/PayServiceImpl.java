/*
 * Implements the payment entry points by resolving the caller's application and merchant, then
 * handing each request to the TradeService that PayFactory has registered under a channel name.
 * Order creation and refunds check the application code first, fill in the merchant code and then
 * delegate, while queries use the channel stored on the bill. prepayment saves a bill once per
 * order number and pay type, guarded by a Redis key, records a not-yet-paid entry and returns a QR
 * code URL. createPolymericOrder takes that order number, picks Alipay or WeChat from the
 * browser's user agent, reloads the saved bill and renders or writes the channel's payment page.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.payment.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PayApplyService;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PayBillService;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PayMchService;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PaymentRecordsService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayApplyEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayBillEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayMchEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.AliPayTradeTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.ApplyChannelEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.PayChanEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.RecordsEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.WechatTradeTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.CreateOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.RequestRefundOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.ResponseQueryOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.PayFactory;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.PayService;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.TradeService;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.ui.ModelMap;

/**
 * @Desc 支付服务接口实现
 *
 */
@Service
public class PayServiceImpl implements PayService {

    private static final Logger log = LoggerFactory.getLogger(PayServiceImpl.class);

    /**
     * 支付统一二维码地址
     */
    @Value("${pay.qrcode.url}")
    private String url;

    /**
     * Base address of the service that obtains a WeChat openId; createPolymericOrder appends
     * GET_OPENID_URI and the order number to it.
     */
    @Value("${pay.remote.call.address}")
    private String remoteCallAddress;

    public static final String GET_OPENID_URI = "/qr_code/get_openid";

    /**
     * 用户请求标识
     */
    private static final String userAgentInfo = "user-agent";

    public static final String CHARSET = "UTF-8";

    @Resource
    private PayApplyService payApplyService;
    @Resource
    private PayMchService payMchService;
    @Resource
    protected PayBillService payBillService;

    @Resource
    protected PaymentRecordsService paymentRecordsService;


    /**
     * Returns an error response when the application code matches no application or when the
     * requested channel has no registered TradeService. Otherwise it returns the channel's own
     * createOrder result as is.
     */
    @Override
    public Response<String> createOrderLauncher(HttpServletRequest request, CreateOrderDto reqVo) {
        String applyCode = reqVo.getApplyCode();
        // 校验申请code
        PayApplyEntity payApply = payApplyService.getByApplyCode(applyCode);
        if (Objects.isNull(payApply)) {
            return Response.error("请检查应用Code,没有查询到当前应用");
        }
        // When no merchant is bound to the application, the application code itself is written
        // into mchCode, so downstream code finds that code there instead.
        PayMchEntity payMchEntity = payMchService.selectByApplyCode(applyCode);
        if (Objects.isNull(payMchEntity)) {
            reqVo.setMchCode(applyCode);
        }else{
            reqVo.setMchCode(payMchEntity.getCode());
        }
        String payChannel = reqVo.getPayChannel();
        // The request's payChannel is the registry key, so it has to equal a name passed to
        // PayFactory.register.
        TradeService tradeType = PayFactory.getTradeType(payChannel);
        if (Objects.isNull(tradeType)) {
            return Response.error("支付渠道不存在");
        }
        return tradeType.createOrder(request, reqVo);
    }

    @Override
    public Response<String> refundOrderLauncher(RequestRefundOrderVo reqVo) {
        // Runs the same application and merchant checks as createOrderLauncher; only the choice of
        // channel differs.
        String applyCode = reqVo.getApplyCode();
        // 校验申请code
        PayApplyEntity payApply = payApplyService.getByApplyCode(applyCode);
        if (Objects.isNull(payApply)) {
            return Response.error("请检查应用Code,没有查询到当前应用");
        }
        PayMchEntity payMchEntity = payMchService.selectByApplyCode(applyCode);
        if (Objects.isNull(payMchEntity)) {
            reqVo.setMchCode(applyCode);
        }else{
            reqVo.setMchCode(payMchEntity.getCode());
        }
        // 按应用类型选择退款渠道
        String applyType = payApply.getApplyType();
        TradeService tradeType = null;
        // For the ZWBY application type the refund goes through the channel named in the request.
        // For every other type the application type string itself is looked up as the channel
        // name, so the request's payChannel is ignored.
        if (ApplyChannelEnum.ZWBY.getApplyChannel().equals(applyType)) {
            tradeType = PayFactory.getTradeType(reqVo.getPayChannel());
        }else{
            tradeType = PayFactory.getTradeType(applyType);
        }
        if (Objects.isNull(tradeType)) {
            return Response.error("支付渠道不存在");
        }
        Response<String> stringResponse = tradeType.refundOrder(reqVo);
        return stringResponse;
    }

    @Override
    public ResponseQueryOrderVo queryOrderLauncher(PayBillEntity payBill) {
        // The channel recorded on the bill selects the implementation that answers the query.
        TradeService tradeType = PayFactory.getTradeType(payBill.getTradeChannel());
        ResponseQueryOrderVo queryOrderRespVo = tradeType.queryOrder(payBill);
        return queryOrderRespVo;
    }

    @Override
    public Response prepayment(CreateOrderDto createOrderVo) {
        log.info("*************调用prepayment方法***********");
        try {
            // The Redis key joins the order number and the pay type, e.g. order A100 with pay type
            // WAP gives A100_WAP, so one order can hold a separate bill per pay type.
            String outTradeNo = createOrderVo.getOutTradeNo();
            // 直接使用"商户订单号" + "支付方式Code" 做唯一标识
            String redisKey = outTradeNo + "_" + createOrderVo.getPayType();
            //如果小于等于0，提示异常
            if (BigDecimal.ZERO.compareTo(createOrderVo.getTotalAmount()) >= 0) {
                // Reached when totalAmount is zero or negative: for 0.00 compareTo returns 0 and
                // for -5 it returns 1. A null totalAmount instead throws NullPointerException,
                // which the catch below turns into the generic error.
                return Response.error("订单金额异常");
            }
            //构造
            String orderViewId = "zz".concat(IdUtil.genId());
            //判断订单是否已存在，若不存在，则新增订单
            synchronized (redisKey.intern()) {
                // Locking on the interned key string makes calls in this JVM with the same order
                // number and pay type take turns. Only a call that finds no Redis key saves a
                // bill.
                if (!JedisUtils.exists(redisKey)) {
                    //创建账单信息
                    PayBillEntity payBill = this.getByCreateOrder(createOrderVo);
                    // The deal number generated before the lock is kept only on this path; on the
                    // repeat path it is replaced by the stored one.
                    payBill.setDealTradeNo(orderViewId);
                    log.info("记录账单内容：{}", JSON.toJSONString(payBill));
                    log.info("订单已存在!");
                    // The bill is saved while the lock is still held, so a concurrent call for the
                    // same key waits until the bill exists before it reads it back.
                    payBillService.save(payBill);
                } else {
                    // A repeat call goes on with the deal number of the bill the first call saved.
                    orderViewId = payBillService.lambdaQuery().eq(PayBillEntity::getOutTradeNo, outTradeNo)
                            .eq(PayBillEntity::getTradeType, createOrderVo.getPayType()).last("limit 1").one().getDealTradeNo();
                }
                // A DID_NOT_PAY record is saved on every call, new or repeat, keyed by the bill's
                // deal number.
                paymentRecordsService.saveByBill(orderViewId, createOrderVo.getServiceCode(), RecordsEnum.DID_NOT_PAY);
                // Setting the key last means a call that fails earlier, for example on save,
                // leaves no key, and the next call tries to create the bill again.
                JedisUtils.set(redisKey, JSON.toJSONString(createOrderVo));
            }
            //返回聚合支付二维码
            String QrCodeUrl = url + "?outTradeNo=" + outTradeNo;
            // The QR URL carries only the order number, e.g. url?outTradeNo=A100.
            // createPolymericOrder takes that same number and reloads the bill with it.
            log.info("聚合支付二维码 : {}", QrCodeUrl);
            Map<String, Object> map = new HashMap<>();
            map.put("codeUrl", QrCodeUrl);
            map.put("outTradeNo", outTradeNo);
            map.put("dealTradeNo", orderViewId);
            // The body is a JSON string with codeUrl, outTradeNo and dealTradeNo; dealTradeNo is
            // the bill's deal number on both new and repeat calls.
            return Response.success(JSON.toJSONString(map));
        } catch (Exception e) {
            // Any failure, including a null totalAmount or a failed save, ends in a generic error
            // response instead of propagating.
            log.error("prepayment error,e=", e);
            return Response.error("prepayment error!");
        }
    }

    @Override
    public String createPolymericOrder(ModelMap model, HttpServletRequest request, HttpServletResponse httpResponse, String outTradeNo) throws Exception {
        // The client is chosen by substrings of the User-Agent header. Alipay is checked first, so
        // a header containing both AlipayClient and MicroMessenger counts as Alipay, and a missing
        // or other header leaves payType null.
        String userAgent = request.getHeader(userAgentInfo);
        String payType = null;
        String tradeType = null;
        if (userAgent != null && userAgent.contains("AlipayClient")) {
            log.info("选择支付宝支付,useragent为:{}",userAgent);
            payType = PayChanEnum.ALIPAY.getDisplay();
            tradeType = AliPayTradeTypeEnum.WAP.getDisplay();
        } else if (userAgent != null && userAgent.contains("MicroMessenger")) {
            log.info("选择微信支付,useragent为:{}",userAgent);
            payType = PayChanEnum.WECHAT.getDisplay();
            tradeType = WechatTradeTypeEnum.JSGZHAPI.getDisplay();
            // A WeChat page needs the payer's openId. Without it the browser is redirected to the
            // openId service with the order number, e.g.
            // remoteCallAddress/qr_code/get_openid?outTradeNo=A100. Only a missing parameter
            // triggers this; an empty openId passes through.
            String openId = request.getParameter("openId");
            log.info("wechat aggregation openId:{}",openId);
            if (null == openId) {
                log.info("用户未授权,请用户授权再获取openId");
                String outTradeNoURL = "?outTradeNo=" + outTradeNo;
                String getOpenIdUrl = new StringBuffer(remoteCallAddress).append(GET_OPENID_URI).toString();
                String url = getOpenIdUrl + outTradeNoURL;
                log.info("订单支付跳转URL={}", url);
                return "redirect:" + url;
            }
        }
        // 1 验证订单存在
        PayBillEntity payBill = payBillService.getByOutTradeNo(outTradeNo);
        // When no bill exists for the order number, the page is rendered without payment data.
        if (null == payBill) {
            log.info("支付失败,预支付账单不存在");
            return "qrpay.html";
        }
        // 2 获取支付方式
        payBill.setTradeChannel(payType);
        // The client's channel and trade type overwrite those on the loaded bill object before it
        // is copied into the request DTO, so the DTO carries the client's choice rather than the
        // values saved at prepayment.
        payBill.setTradeType(tradeType);
        // 3 获取领取具体信息
        CreateOrderDto orderVo = getPyaBillAndCreateOrderVo(outTradeNo, payBill);
        log.info("获取订单信息为:{}", orderVo);
        // Unsupported clients reach here with payType null and get the plain page, although the
        // bill lookup and DTO building above still run for them.
        if (null == payType) {
            log.info("支付失败,不支持的客户端,useragent为:{}", userAgent);
            return "qrpay.html";
        }
        // payType doubles as the PayFactory key, so the Alipay and WeChat display names must be
        // the names those implementations are registered under.
        TradeService tradeService = PayFactory.getTradeType(payType);
        log.info("支付实现类:{}", payType);
        Response response = tradeService.createPolymericOrder(request, payBill, orderVo);
        // A failed channel call also just renders the plain page.
        if (!response.getSuccess()) {
            log.info("支付失败,返回信息为null,{}",response);
            return "qrpay.html";
        }
        // data is the channel's payload: for WeChat, a JSON object whose six fields feed the
        // page's payment call; for Alipay, an HTML form written straight to the response.
        String data = response.getData().toString();
        if(PayChanEnum.WECHAT.getDisplay().equals(payType)) {
            JSONObject jsonObject = JSONObject.parseObject(data);
            log.info("微信下单接口返回参数:{}",jsonObject.toJSONString());
            model.put("appId", jsonObject.getString("appId"));
            model.put("nonceStr", jsonObject.getString("nonceStr"));
            model.put("packageValue", jsonObject.getString("packageValue"));
            model.put("signType", jsonObject.getString("signType"));
            model.put("paySign", jsonObject.getString("paySign"));
            model.put("timeStamp", jsonObject.getString("timeStamp"));
            log.info("微信支付配置:{}",model);
        } else if (PayChanEnum.ALIPAY.getDisplay().equals(payType)) {
            // The response is reset, and the form is written and flushed, so the Alipay form has
            // already been sent to the browser before the view name is returned.
            httpResponse.reset();
            request.setAttribute("formUrl", data);
            httpResponse.setContentType("text/html;charset=UTF-8");
            httpResponse.getWriter().write(data);
            httpResponse.getWriter().flush();
        }
        return "qrpay.html";
    }

    /**
     * 构造账单信息
     *
     * @param createOrderVo 账单信息
     * @return
     */
    private PayBillEntity getByCreateOrder(CreateOrderDto createOrderVo) {
        // Uses the same mapping as BaseService.buildPayBill, except that the status here is
        // BaseEntity.YES; prepayment sets the deal trade number afterwards.
        PayBillEntity payBill = new PayBillEntity();
        payBill.setOutTradeNo(createOrderVo.getOutTradeNo());
        payBill.setDealAmount(createOrderVo.getActuallyAmount());
        payBill.setOrderAmount(createOrderVo.getTotalAmount());
        payBill.setMchCode(createOrderVo.getMchCode());
        payBill.setTradeChannel(createOrderVo.getPayChannel());
        payBill.setGoodsInfo(createOrderVo.getProductInfo());
        payBill.setTradeType(createOrderVo.getPayType());
        payBill.setStatus(BaseEntity.YES);
        payBill.setPayNotifyUrl(createOrderVo.getPayNotifyUrl());
        payBill.setServiceCode(createOrderVo.getServiceCode());
        return payBill;
    }

    /**
     * 获取预支付订单信息和创建订单的信息
     *
     * @param outTradeNo 预支付商户单号
     * @param payBill    预支付订单信息
     * @return CreateOrderDto
     */
    private CreateOrderDto getPyaBillAndCreateOrderVo(String outTradeNo, PayBillEntity payBill) {
        //封装订单数据信息
        CreateOrderDto orderVo = new CreateOrderDto();
        // This mirrors getByCreateOrder: orderAmount goes back to totalAmount and dealAmount to
        // actuallyAmount. payNotifyUrl is not copied back.
        orderVo.setMchCode(payBill.getMchCode());
        orderVo.setServiceCode(payBill.getServiceCode());
        // The order number comes from the argument; the caller loaded the bill by that same
        // number, so it matches the bill.
        orderVo.setOutTradeNo(outTradeNo);
        orderVo.setTotalAmount(payBill.getOrderAmount());
        orderVo.setActuallyAmount(payBill.getDealAmount());
        orderVo.setProductInfo(payBill.getGoodsInfo());
        // The channel and trade type read here are the values createPolymericOrder just set from
        // the user agent.
        orderVo.setPayChannel(payBill.getTradeChannel());
        orderVo.setPayType(payBill.getTradeType());
        return orderVo;
    }
}
