/*
 * Performs a WeChat Pay micropay call. buildParams collects the non-empty request fields in a
 * sorted map and adds an MD5 sign computed over them. toXml wraps each pair in CDATA inside one
 * xml element, and the text is posted to the configured base URL plus the micropay path. The reply
 * XML is read into a result holding only the return, result, trade type, transaction and end-time
 * fields. The base URL comes from the Spring environment on every call, so a running context with
 * that property is required.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.payment;

import cn.hutool.core.util.XmlUtil;
import cn.hutool.extra.spring.SpringUtil;
import cn.hutool.http.HttpRequest;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.WxPayMicropayRequestBO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.WxPayMicropayResultBO;
import lombok.extern.slf4j.Slf4j;

import java.util.Map;
import java.util.TreeMap;

/**
 * 微信付款码支付（V2 接口，XML 报文，MD5 签名）
 * 接口地址取配置 pay.wx.baseUrl（如 https://api.mch.weixin.qq.com）拼接 /pay/micropay。
 */
@Slf4j
public class WxPay {

    /** 微信支付接口地址配置项 */
    public static final String BASE_URL_KEY = "pay.wx.baseUrl";

    /** 付款码支付路径 */
    private static final String MICROPAY_PATH = "/pay/micropay";

    /** 请求超时（毫秒） */
    private static final int TIMEOUT = 10000;

    /**
     * 付款码支付：签名、发送请求并解析返回结果
     */
    public WxPayMicropayResultBO microPay(WxPayMicropayRequestBO request) {
        Map<String, String> params = buildParams(request);
        String xml = toXml(params);
        String url = baseUrl() + MICROPAY_PATH;
        log.info("【微信】付款码支付请求地址：{}", url);
        // Nothing is caught here, so a connection failure or the 10-second timeout reaches the
        // caller as an exception.
        String response = HttpRequest.post(url).body(xml).timeout(TIMEOUT).execute().body();
        log.info("【微信】付款码支付返回报文：{}", response);
        return parseResult(response);
    }

    /**
     * 组装参与请求的参数（按参数名升序）并签名
     */
    static Map<String, String> buildParams(WxPayMicropayRequestBO request) {
        Map<String, String> params = new TreeMap<>();
        put(params, "appid", request.getAppid());
        put(params, "mch_id", request.getMchId());
        put(params, "sub_appid", request.getSubAppid());
        put(params, "sub_mch_id", request.getSubMchId());
        put(params, "nonce_str", request.getNonceStr());
        put(params, "body", request.getBody());
        put(params, "out_trade_no", request.getOutTradeNo());
        // The amount is sent as the number's string form; a null amount is left out.
        put(params, "total_fee", request.getTotalFee() == null ? null : String.valueOf(request.getTotalFee()));
        put(params, "spbill_create_ip", request.getSpbillCreateIp());
        put(params, "auth_code", request.getAuthCode());
        // The sign covers exactly the parameters put so far, and is added only after it is
        // computed.
        params.put("sign", SignUtil.createSign(params, request.getMchKey()));
        return params;
    }

    /**
     * 解析微信返回的XML
     */
    static WxPayMicropayResultBO parseResult(String xml) {
        // Every result field is read as text; a missing element leaves its field null.
        Map<String, Object> map = XmlUtil.xmlToMap(xml);
        WxPayMicropayResultBO result = new WxPayMicropayResultBO();
        result.setReturnCode(str(map.get("return_code")));
        result.setReturnMsg(str(map.get("return_msg")));
        result.setResultCode(str(map.get("result_code")));
        result.setTradeType(str(map.get("trade_type")));
        result.setTransactionId(str(map.get("transaction_id")));
        result.setTimeEnd(str(map.get("time_end")));
        return result;
    }

    private static String toXml(Map<String, String> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        // Values are wrapped in CDATA rather than escaped, so a body of A&B is sent as
        // <body><![CDATA[A&B]]></body>. The TreeMap order carries through, and elements, sign
        // included, appear sorted by name.
        params.forEach((k, v) -> sb.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>'));
        return sb.append("</xml>").toString();
    }

    private static void put(Map<String, String> params, String key, String value) {
        // Drops empty strings as well as nulls, so such fields are neither sent nor signed.
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }

    private static String str(Object value) {
        return value == null ? null : value.toString();
    }

    private static String baseUrl() {
        String baseUrl = SpringUtil.getProperty(BASE_URL_KEY);
        if (baseUrl == null || baseUrl.trim().isEmpty()) {
            throw new IllegalStateException("未配置微信支付接口地址：" + BASE_URL_KEY);
        }
        baseUrl = baseUrl.trim();
        // A single trailing slash is removed, so "host/" and "host" both lead to
        // "host/pay/micropay".
        return baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
    }
}
