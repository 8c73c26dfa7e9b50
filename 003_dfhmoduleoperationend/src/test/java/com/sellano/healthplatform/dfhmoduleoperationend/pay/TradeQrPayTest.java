package com.sellano.healthplatform.dfhmoduleoperationend.pay;

import static com.sellano.healthplatform.dfhmoduleoperationend.pay.PayCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The aggregated QR payment of the operation end (/operation/trade/prepayment, /operation/trade/order_pay) on the
 * seeded merchant local-apply, against the WeChat Pay stand-in and the payment helper's stand-in (stubs/, /pay): a
 * prepayment (once of no sum, refused; twice of the same order, one bill) gives the QR code's address; the payer's
 * WeChat browser opens it without any sign-in, is sent for its openId and back, and the order page places the JSAPI
 * order at WeChat and answers the page that opens WeChat's payment with its signed fields; WeChat knows the order then,
 * not paid (/operation/trade/query-order). Only a correctly signed /notify/wechat, made here, pays the bill. The same
 * aggregated QR code opened in Alipay's browser gets the form that posts the order to Alipay's mobile-site payment.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TradeQrPayTest {

    private static final String WECHAT_BROWSER = "Mozilla/5.0 (Linux; Android 13) MicroMessenger/8.0.40";

    private static final String ALIPAY_BROWSER = "Mozilla/5.0 (Linux; Android 13) AlipayClient/10.5.30";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @LocalServerPort
    private int port;

    @Value("${stubs}")
    private String stubs;

    private final String run = Long.toString(System.nanoTime(), 36);

    /** The merchant the schema seeds, with its WeChat channel's merchant number and key. */
    private final String applyCode = "local-apply";

    @Test
    void aPayerOpensTheQrCodeInWechatAndOnlyASignedNoticePays() throws Exception {
        PayCalls operation = PayCalls.operation(rest);
        String outTradeNo = "o" + run;
        JSONObject order = new JSONObject().fluentPut("serviceCode", "test").fluentPut("mchCode", applyCode)
                .fluentPut("outTradeNo", outTradeNo).fluentPut("totalAmount", "0").fluentPut("actuallyAmount", "0")
                .fluentPut("payChannel", "WECHAT").fluentPut("payType", "JSGZHAPI").fluentPut("productInfo", "套餐" + run);
        assertEquals("订单金额异常", operation.post("/operation/trade/prepayment", order).getString("msg"));
        order.fluentPut("totalAmount", "0.01").fluentPut("actuallyAmount", "0.01");
        JSONObject prepaid = JSON.parseObject(ok(operation.post("/operation/trade/prepayment", order), String.class));
        JSONObject again = JSON.parseObject(ok(operation.post("/operation/trade/prepayment", order), String.class));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM pay_bill WHERE out_trade_no = ?", Integer.class, outTradeNo));
        String dealTradeNo = jdbc.queryForObject("SELECT deal_trade_no FROM pay_bill WHERE out_trade_no = ?", String.class, outTradeNo);
        assertEquals(prepaid.getString("dealTradeNo"), dealTradeNo);
        assertEquals(dealTradeNo, again.getString("dealTradeNo"));
        assertEquals(1, jdbc.queryForObject("SELECT status FROM pay_bill WHERE out_trade_no = ?", Integer.class, outTradeNo));
        JSONObject bill = new JSONObject().fluentPut("tradeChannel", "WECHAT").fluentPut("tradeType", "JSGZHAPI")
                .fluentPut("mchCode", applyCode).fluentPut("dealTradeNo", dealTradeNo);
        assertEquals("FAIL", ok(operation.post("/operation/trade/query-order", bill), JSONObject.class).getString("resultCode"));

        // The payer's browser, with no sign-in: sent to the payment helper for its openId, and back to the order page.
        URI codeUrl = URI.create(prepaid.getString("codeUrl"));
        assertEquals("/operation/trade/order_pay", codeUrl.getPath());
        HttpResponse<String> page = browse("http://127.0.0.1:" + port + codeUrl.getRawPath() + "?" + codeUrl.getRawQuery(), WECHAT_BROWSER);
        assertEquals(302, page.statusCode(), page.body());
        String forOpenId = page.headers().firstValue("Location").orElseThrow();
        assertTrue(forOpenId.startsWith(stubs + "/pay/qr_code/get_openid?outTradeNo=" + outTradeNo), forOpenId);
        URI back = URI.create(browse(forOpenId, WECHAT_BROWSER).headers().firstValue("Location").orElseThrow());
        assertTrue(back.getRawQuery().contains("openId="), back.toString());
        HttpResponse<String> payPage = browse("http://127.0.0.1:" + port + back.getRawPath() + "?" + back.getRawQuery(), WECHAT_BROWSER);
        assertEquals(200, payPage.statusCode());
        assertTrue(payPage.body().contains("getBrandWCPayRequest") && payPage.body().contains("\"appId\": \"local-wx-app\""), payPage.body());

        // WeChat has the order now, not paid; the bill stays unpaid.
        JSONObject queried = ok(operation.post("/operation/trade/query-order", bill), JSONObject.class);
        assertEquals("NOTPAY", queried.getString("tradeState"), queried.toJSONString());
        assertEquals(1, jdbc.queryForObject("SELECT status FROM pay_bill WHERE out_trade_no = ?", Integer.class, outTradeNo));

        Map<String, String> notice = new HashMap<>();
        notice.put("appid", "local-wx-app");
        notice.put("mch_id", "local-wx-mch");
        notice.put("nonce_str", "n" + run);
        notice.put("out_trade_no", dealTradeNo);
        notice.put("transaction_id", "wx" + run);
        notice.put("total_fee", "1");
        notice.put("time_end", "20260101120000");
        notice.put("trade_type", "JSAPI");
        notice.put("return_code", "SUCCESS");
        notice.put("result_code", "SUCCESS");
        String answer = PayCalls.wechatNotice(rest, "/notify/wechat", notice, "local-wx-key");
        assertTrue(answer.contains("<return_code><![CDATA[SUCCESS]]></return_code>"), answer);
        assertEquals(3, jdbc.queryForObject("SELECT status FROM pay_bill WHERE out_trade_no = ?", Integer.class, outTradeNo));
        assertFalse(jdbc.queryForList("SELECT trade_no FROM pay_bill WHERE out_trade_no = ? AND trade_no = ?", String.class,
                outTradeNo, "wx" + run).isEmpty());
    }

    @Test
    void theQrCodeOpenedInAlipaysBrowserGetsTheFormToAlipaysMobileSitePayment() throws Exception {
        HttpResponse<String> page = openQrCode("a" + run, ALIPAY_BROWSER);
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("action=\"" + stubs + "/alipay") && page.body().contains("alipay.trade.wap.pay"), page.body());
    }

    @Test
    void theQrCodeOpenedInAnOrdinaryBrowserGetsThePageThatSaysThePaymentFailed() throws Exception {
        HttpResponse<String> page = openQrCode("b" + run, "Mozilla/5.0 (X11; Linux x86_64) Firefox/128.0");
        assertEquals(200, page.statusCode(), page.body());
        assertTrue(page.body().contains("支付失败，请重新扫码"), page.body());
    }

    /** An aggregated (WeChat JSGZHAPI) bill of 0.01 prepaid, its QR code opened in the payer's browser. */
    private HttpResponse<String> openQrCode(String outTradeNo, String browser) throws Exception {
        JSONObject order = new JSONObject().fluentPut("serviceCode", "test").fluentPut("mchCode", applyCode)
                .fluentPut("outTradeNo", outTradeNo).fluentPut("totalAmount", "0.01").fluentPut("actuallyAmount", "0.01")
                .fluentPut("payChannel", "WECHAT").fluentPut("payType", "JSGZHAPI").fluentPut("productInfo", "套餐" + run);
        URI codeUrl = URI.create(JSON.parseObject(ok(PayCalls.operation(rest).post("/operation/trade/prepayment", order), String.class)).getString("codeUrl"));
        return browse("http://127.0.0.1:" + port + codeUrl.getRawPath() + "?" + codeUrl.getRawQuery(), browser);
    }

    /** A GET as the payer's browser (its user agent) makes it, redirects not followed. */
    private static HttpResponse<String> browse(String url, String browser) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("User-Agent", browser).GET().build();
        return HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build().send(request, HttpResponse.BodyHandlers.ofString());
    }
}
