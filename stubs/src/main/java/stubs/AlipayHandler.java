package stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the Alipay open-platform gateway, as called by the service module's
 * AlipayServiceImpl through the SDK's DefaultAlipayClient (setting pay.ali.baseUrl =
 * ${stubs}/alipay, gateway "/gateway.do"). It is a billing service and is not rebuilt: it
 * accepts orders (precreate, create, pay by code), refunds, cancels, queries and closes, and
 * answers EVERY order as not paid (query: WAIT_BUYER_PAY or TRADE_CLOSED; pay by code: 10003
 * waiting for the buyer). Nothing here ever reports a payment; only a test may set an order to
 * paid, by driving the program's own /notify/* endpoints itself.
 * <p>
 * The SDK checks the sign of every successful answer against the merchant's configured Alipay
 * public key, so this stand-in signs its answers (RSA2) with a key pair made at start; its
 * public key is served at "GET /alipay/stub/publicKey" and goes into the local merchant
 * configuration in place of Alipay's.
 */
public class AlipayHandler implements HttpHandler {

    private final KeyPair keyPair;

    /** Trade states of the orders placed, by out_trade_no: WAIT_BUYER_PAY or TRADE_CLOSED. */
    private final Map<String, String> orders = new ConcurrentHashMap<>();

    public AlipayHandler() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = StubServer.subPath(ex);
        if ("/stub/publicKey".equals(path)) {
            StubServer.send(ex, 200, "text/plain;charset=UTF-8",
                    Base64.getEncoder().encode(keyPair.getPublic().getEncoded()));
            return;
        }
        if (!"/gateway.do".equals(path)) {
            StubServer.send(ex, 404, "text/plain;charset=UTF-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The SDK puts the common parameters in the query string and biz_content in the form body.
        Map<String, String> params = StubServer.query(ex);
        for (String pair : StubServer.body(ex).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.putIfAbsent(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        String method = params.get("method");
        if (isBlank(method)) {
            StubServer.json(ex, 200, "{\"error_response\":{\"code\":\"40001\",\"msg\":\"Missing Required Arguments\",\"sub_code\":\"isv.missing-method\",\"sub_msg\":\"缺少方法名参数\"}}");
            return;
        }
        if (isBlank(params.get("app_id")) || isBlank(params.get("sign"))) {
            answer(ex, method, businessFail("40001", "Missing Required Arguments", "isv.missing-signature", "缺少签名或应用ID参数"));
            return;
        }
        String bizContent = params.get("biz_content");
        JSONObject biz = isBlank(bizContent) ? new JSONObject() : JSONObject.parseObject(bizContent);
        String outTradeNo = biz.getString("out_trade_no");
        JSONObject out;
        switch (method) {
            case "alipay.trade.precreate":
            case "alipay.trade.create":
                if (isBlank(outTradeNo) || isBlank(biz.getString("total_amount"))) {
                    out = businessFail("40004", "Business Failed", "ACQ.INVALID_PARAMETER", "参数无效");
                    break;
                }
                orders.put(outTradeNo, "WAIT_BUYER_PAY");
                out = success().fluentPut("out_trade_no", outTradeNo);
                if ("alipay.trade.precreate".equals(method)) {
                    out.put("qr_code", "http://" + ex.getRequestHeaders().getFirst("Host") + "/alipay/qr/" + outTradeNo);
                } else {
                    out.put("trade_no", tradeNo());
                }
                break;
            case "alipay.trade.pay":
                // The buyer never confirms: the order stays unpaid.
                if (isBlank(outTradeNo) || isBlank(biz.getString("auth_code"))) {
                    out = businessFail("40004", "Business Failed", "ACQ.INVALID_PARAMETER", "参数无效");
                    break;
                }
                orders.put(outTradeNo, "WAIT_BUYER_PAY");
                out = new JSONObject(true).fluentPut("code", "10003").fluentPut("msg", "order success pay inprocess")
                        .fluentPut("out_trade_no", outTradeNo).fluentPut("trade_no", tradeNo());
                break;
            case "alipay.trade.query":
                if (isBlank(outTradeNo) || !orders.containsKey(outTradeNo)) {
                    out = businessFail("40004", "Business Failed", "ACQ.TRADE_NOT_EXIST", "交易不存在");
                    break;
                }
                out = success().fluentPut("out_trade_no", outTradeNo).fluentPut("trade_status", orders.get(outTradeNo))
                        .fluentPut("total_amount", "0.00");
                break;
            case "alipay.trade.close":
            case "alipay.trade.cancel":
                if (isBlank(outTradeNo) || !orders.containsKey(outTradeNo)) {
                    out = businessFail("40004", "Business Failed", "ACQ.TRADE_NOT_EXIST", "交易不存在");
                    break;
                }
                orders.put(outTradeNo, "TRADE_CLOSED");
                out = success().fluentPut("out_trade_no", outTradeNo);
                if ("alipay.trade.cancel".equals(method)) {
                    out.put("retry_flag", "N");
                    out.put("action", "close");
                }
                break;
            case "alipay.trade.refund":
                if (isBlank(biz.getString("refund_amount"))) {
                    out = businessFail("40004", "Business Failed", "ACQ.INVALID_PARAMETER", "参数无效");
                    break;
                }
                // Accepted, but no money moves: nothing was ever paid.
                out = success().fluentPut("out_trade_no", outTradeNo).fluentPut("trade_no", biz.getString("trade_no"))
                        .fluentPut("refund_fee", biz.getString("refund_amount")).fluentPut("fund_change", "N");
                break;
            case "alipay.data.dataservice.bill.downloadurl.query":
                out = businessFail("40004", "Business Failed", "isp.bill_not_exist", "账单不存在");
                break;
            default:
                out = businessFail("40004", "Business Failed", "isv.invalid-method", "不存在的方法名: " + method);
                break;
        }
        answer(ex, method, out);
    }

    /** Writes {"<method>_response":{...},"sign":"..."} with the sign over the response object's exact text. */
    private void answer(HttpExchange ex, String method, JSONObject out) throws IOException {
        String content = out.toJSONString();
        String sign;
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            sign = Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        String body = "{\"" + method.replace('.', '_') + "_response\":" + content + ",\"sign\":\"" + sign + "\"}";
        StubServer.json(ex, 200, body);
    }

    private static JSONObject success() {
        return new JSONObject(true).fluentPut("code", "10000").fluentPut("msg", "Success");
    }

    private static JSONObject businessFail(String code, String msg, String subCode, String subMsg) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg)
                .fluentPut("sub_code", subCode).fluentPut("sub_msg", subMsg);
    }

    private static String tradeNo() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
