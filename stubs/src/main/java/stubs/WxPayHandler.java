package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stands in for WeChat Pay's V2 merchant API (XML), as called by the service module's
 * WechatPayServiceImpl through the SDK (WxPayConfiguration) and utils/payment/WxPay (setting
 * pay.wx.baseUrl = ${stubs}/wxpay). It is a billing service and is not rebuilt: it accepts
 * orders, refunds, reversals, queries and closes, and answers EVERY order as not paid (query:
 * NOTPAY or CLOSED; pay by code: USERPAYING). Nothing here ever reports a payment; only a test
 * may set an order to paid, by driving the program's own /notify/* endpoints itself.
 * Answers carry no sign (the SDK checks a sign only when one is present); bills are not kept.
 */
public class WxPayHandler implements HttpHandler {

    /** Trade states of the orders placed, by out_trade_no: NOTPAY or CLOSED, never SUCCESS. */
    private final Map<String, String> orders = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = StubServer.subPath(ex);
        Map<String, String> in;
        try {
            in = parse(StubServer.body(ex));
        } catch (Exception e) {
            xml(ex, fail("XML格式错误"));
            return;
        }
        // The sign only has to be present and is never checked against the merchant key, while
        // WeChat Pay refuses a wrong sign.
        if (isBlank(in.get("mch_id")) || isBlank(in.get("nonce_str")) || isBlank(in.get("sign"))) {
            xml(ex, fail("缺少参数 mch_id, nonce_str 或 sign"));
            return;
        }
        String outTradeNo = in.get("out_trade_no");
        Map<String, String> out;
        switch (path) {
            case "/pay/unifiedorder":
                // Only these three are checked; WeChat Pay's unified order also requires body,
                // notify_url and spbill_create_ip.
                if (isBlank(outTradeNo) || isBlank(in.get("total_fee")) || isBlank(in.get("trade_type"))) {
                    out = businessFail(in, "PARAM_ERROR", "缺少参数");
                    break;
                }
                // Placing an order under an out_trade_no that is already known overwrites its
                // state, so a closed order becomes NOTPAY again; WeChat Pay instead refuses a
                // reused order number, for example with ORDERCLOSED.
                orders.put(outTradeNo, "NOTPAY");
                String prepayId = "wx" + newId();
                out = success(in);
                out.put("trade_type", in.get("trade_type"));
                out.put("prepay_id", prepayId);
                if ("NATIVE".equals(in.get("trade_type"))) {
                    out.put("code_url", "weixin://wxpay/bizpayurl?pr=" + prepayId);
                }
                if ("MWEB".equals(in.get("trade_type"))) {
                    out.put("mweb_url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/wxpay/mweb?prepay_id=" + prepayId);
                }
                break;
            case "/pay/micropay":
                // The payer never confirms: the order stays unpaid.
                if (isBlank(outTradeNo) || isBlank(in.get("auth_code"))) {
                    out = businessFail(in, "PARAM_ERROR", "缺少参数");
                    break;
                }
                orders.put(outTradeNo, "NOTPAY");
                out = businessFail(in, "USERPAYING", "需要用户输入支付密码");
                break;
            case "/pay/orderquery":
                // Orders placed before a restart are forgotten, so their queries answer
                // ORDERNOTEXIST.
                if (isBlank(outTradeNo) || !orders.containsKey(outTradeNo)) {
                    out = businessFail(in, "ORDERNOTEXIST", "订单不存在");
                    break;
                }
                out = success(in);
                out.put("out_trade_no", outTradeNo);
                out.put("trade_state", orders.get(outTradeNo));
                out.put("trade_state_desc", "NOTPAY".equals(orders.get(outTradeNo)) ? "订单未支付" : "订单已关闭");
                break;
            case "/pay/closeorder":
                if (isBlank(outTradeNo)) {
                    out = businessFail(in, "PARAM_ERROR", "缺少参数");
                    break;
                }
                // Any out_trade_no is closed and answered SUCCESS, even one never placed here.
                orders.put(outTradeNo, "CLOSED");
                out = success(in);
                break;
            case "/secapi/pay/reverse":
                if (!isBlank(outTradeNo)) {
                    orders.put(outTradeNo, "CLOSED");
                }
                out = success(in);
                out.put("recall", "N");
                break;
            case "/secapi/pay/refund":
                // The refund is accepted whether or not out_trade_no names an order placed here,
                // and the order's trade state is left as it was.
                if (isBlank(in.get("out_refund_no")) || isBlank(in.get("refund_fee"))) {
                    out = businessFail(in, "PARAM_ERROR", "缺少参数");
                    break;
                }
                // Accepted; the outcome would come later by a refund notice, which this stand-in never sends.
                out = success(in);
                out.put("out_trade_no", outTradeNo);
                out.put("out_refund_no", in.get("out_refund_no"));
                out.put("refund_id", "50" + newId());
                out.put("refund_fee", in.get("refund_fee"));
                out.put("total_fee", in.get("total_fee"));
                out.put("cash_fee", "0");
                break;
            case "/pay/downloadbill":
                out = new LinkedHashMap<>();
                out.put("return_code", "FAIL");
                out.put("return_msg", "No Bill Exist");
                out.put("error_code", "20002");
                break;
            default:
                out = fail("接口不存在: " + path);
                break;
        }
        xml(ex, out);
    }

    private static Map<String, String> success(Map<String, String> in) {
        Map<String, String> out = base(in);
        out.put("result_code", "SUCCESS");
        return out;
    }

    private static Map<String, String> businessFail(Map<String, String> in, String errCode, String errCodeDes) {
        Map<String, String> out = base(in);
        out.put("result_code", "FAIL");
        out.put("err_code", errCode);
        out.put("err_code_des", errCodeDes);
        return out;
    }

    private static Map<String, String> base(Map<String, String> in) {
        Map<String, String> out = new LinkedHashMap<>();
        out.put("return_code", "SUCCESS");
        out.put("return_msg", "OK");
        for (String key : new String[]{"appid", "mch_id", "sub_appid", "sub_mch_id", "device_info"}) {
            if (!isBlank(in.get(key))) {
                out.put(key, in.get(key));
            }
        }
        out.put("nonce_str", newId());
        return out;
    }

    private static Map<String, String> fail(String msg) {
        Map<String, String> out = new LinkedHashMap<>();
        out.put("return_code", "FAIL");
        out.put("return_msg", msg);
        return out;
    }

    private static Map<String, String> parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        Map<String, String> params = new LinkedHashMap<>();
        NodeList children = root.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                params.put(node.getNodeName(), node.getTextContent());
            }
        }
        return params;
    }

    private static void xml(HttpExchange ex, Map<String, String> out) throws IOException {
        StringBuilder sb = new StringBuilder("<xml>");
        out.forEach((k, v) -> sb.append('<').append(k).append("><![CDATA[").append(v == null ? "" : v).append("]]></").append(k).append('>'));
        sb.append("</xml>");
        StubServer.send(ex, 200, "text/xml;charset=UTF-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
