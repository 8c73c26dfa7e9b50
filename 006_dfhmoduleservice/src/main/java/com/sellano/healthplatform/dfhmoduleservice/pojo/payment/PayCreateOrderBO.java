/*
 * Turns one order request into the request objects a channel SDK sends. The WeChat constructor
 * fills both the unified order and the payment-code request from the same data and leaves the
 * Alipay field null; the Alipay constructor fills only aliMicropayRequest and leaves both WeChat
 * fields null.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.payment;

import com.alipay.api.domain.AlipayTradePayModel;
import com.alipay.api.request.AlipayTradePayRequest;
import com.github.binarywang.wxpay.bean.request.BaseWxPayRequest;
import com.github.binarywang.wxpay.bean.request.WxPayUnifiedOrderRequest;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.MapToJsonUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.SignUtil;
import lombok.Data;
import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;

/**
 * 下单业务对象：由聚合下单参数构建各渠道的下单请求
 * 微信：统一下单请求与付款码支付请求，金额取实付金额（元转分）；
 * 支付宝：当面付条码支付请求，金额取订单金额。
 * 两种请求的商户订单号都用平台交易号 dealTradeNo。
 */
@Data
public class PayCreateOrderBO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 支付宝条码支付场景 */
    private static final String ALI_BAR_CODE_SCENE = "bar_code";

    /**
     * 平台交易号
     */
    private String dealTradeNo;

    /**
     * 微信统一下单请求
     */
    private WxPayUnifiedOrderRequest wxPayUnifiedOrderRequest;

    /**
     * 微信付款码支付请求
     */
    private WxPayMicropayRequestBO wxPayMicropayRequest;

    /**
     * 支付宝当面付条码支付请求
     */
    private AlipayTradePayRequest aliMicropayRequest;

    /**
     * 微信下单
     */
    public PayCreateOrderBO(CreateOrderDto createOrderDto, WxPayParam wxPayParam, String ip, String dealTradeNo) {
        // The platform number, not createOrderDto.outTradeNo, becomes the order number each
        // channel sees.
        this.dealTradeNo = dealTradeNo;
        // Attach text built from service code, pay type and applyCode, falling back to mchCode
        // when applyCode is null, empty or whitespace only; for example, an applyCode of a single
        // space sends mchCode.
        String attach = MapToJsonUtils.mapInitAndToJsonString(createOrderDto.getServiceCode(),
                StringUtils.isBlank(createOrderDto.getApplyCode()) ? createOrderDto.getMchCode() : createOrderDto.getApplyCode(),
                createOrderDto.getPayType());
        // Converts yuan to the integer fen WeChat expects, e.g. 12.34 becomes 1234; toPlainString
        // keeps exponent text such as 1E+1 out of the conversion.
        Integer totalFee = BaseWxPayRequest.yuanToFen(createOrderDto.getActuallyAmount().toPlainString());

        WxPayUnifiedOrderRequest orderRequest = new WxPayUnifiedOrderRequest();
        orderRequest.setBody(createOrderDto.getProductInfo());
        orderRequest.setOutTradeNo(dealTradeNo);
        orderRequest.setTotalFee(totalFee);
        orderRequest.setSpbillCreateIp(ip);
        // payType is passed unchanged as the WeChat trade type, and userSign as the openid.
        orderRequest.setTradeType(createOrderDto.getPayType());
        orderRequest.setOpenid(createOrderDto.getUserSign());
        orderRequest.setAttach(attach);
        this.wxPayUnifiedOrderRequest = orderRequest;

        WxPayMicropayRequestBO micropayRequest = new WxPayMicropayRequestBO();
        micropayRequest.setAppid(wxPayParam.getAppId());
        micropayRequest.setMchId(wxPayParam.getMchAccount());
        // trimToNull turns empty or whitespace sub ids into null and trims the rest, e.g. " x "
        // becomes "x".
        micropayRequest.setSubAppid(StringUtils.trimToNull(wxPayParam.getSubAppId()));
        micropayRequest.setSubMchId(StringUtils.trimToNull(wxPayParam.getSubMchId()));
        // A fresh random nonce for each request object.
        micropayRequest.setNonceStr(SignUtil.getNonceStr());
        micropayRequest.setBody(createOrderDto.getProductInfo());
        micropayRequest.setOutTradeNo(dealTradeNo);
        micropayRequest.setTotalFee(totalFee);
        micropayRequest.setSpbillCreateIp(ip);
        // The customer's payment code, copied even when null, since this constructor builds the
        // payment-code request every time.
        micropayRequest.setAuthCode(createOrderDto.getAuthCode());
        micropayRequest.setMchKey(wxPayParam.getMchPublicKey());
        this.wxPayMicropayRequest = micropayRequest;
    }

    /**
     * 支付宝下单
     */
    public PayCreateOrderBO(CreateOrderDto createOrderDto, String notifyUrl, String returnUrl, String dealTradeNo) {
        this.dealTradeNo = dealTradeNo;
        AlipayTradePayModel model = new AlipayTradePayModel();
        model.setOutTradeNo(dealTradeNo);
        // Fixed scene for paying with the buyer's barcode, which the authCode set next supplies.
        model.setScene(ALI_BAR_CODE_SCENE);
        model.setAuthCode(createOrderDto.getAuthCode());
        model.setSubject(createOrderDto.getProductInfo());
        // Alipay receives totalAmount in yuan as plain text, e.g. 12.30 stays 12.30, whereas the
        // WeChat constructor uses actuallyAmount.
        model.setTotalAmount(createOrderDto.getTotalAmount().toPlainString());
        // Same JSON fields as the WeChat attach, placed in the order body.
        model.setBody(MapToJsonUtils.mapInitAndToJsonString(createOrderDto.getServiceCode(),
                StringUtils.isBlank(createOrderDto.getApplyCode()) ? createOrderDto.getMchCode() : createOrderDto.getApplyCode(),
                createOrderDto.getPayType()));
        AlipayTradePayRequest request = new AlipayTradePayRequest();
        request.setBizModel(model);
        // Notify and return addresses come from the arguments; payNotifyUrl and pageUrl of the
        // request object are not read here.
        request.setNotifyUrl(notifyUrl);
        request.setReturnUrl(returnUrl);
        this.aliMicropayRequest = request;
    }
}
