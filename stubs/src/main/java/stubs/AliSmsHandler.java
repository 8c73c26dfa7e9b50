/*
 * Answers SendSms in memory: no text is delivered, and a request is checked only for blank or
 * malformed parameters before an OK reply with a made-up BizId.
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for Aliyun SMS (dysmsapi, action SendSms of version 2017-05-25), as called by the
 * service module's AliSmsSendUtils through the Aliyun SDK's CommonRequest (setting
 * aliyun.sms.endpoint = ${stubs}/aliyun-sms). Each text sent is kept as the last one of its number;
 * "GET /aliyun-sms/last?phone=..." gives it back (with the template's "code" parameter as "code"),
 * so a client or a test can read a sign-in code.
 */
public class AliSmsHandler implements HttpHandler {

    /** The last text sent to each phone number. */
    private final Map<String, JSONObject> lastByPhone = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = StubServer.subPath(ex);
        if ("GET".equals(ex.getRequestMethod()) && "/last".equals(path)) {
            last(ex);
            return;
        }
        // RPC style: the SDK sends the parameters in the query string (and may send more as a form body).
        Map<String, String> params = StubServer.query(ex);
        String body = StubServer.body(ex);
        if (!body.isEmpty() && !body.trim().startsWith("{")) {
            for (String pair : body.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    params.putIfAbsent(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String requestId = UUID.randomUUID().toString().toUpperCase();
        if (!"SendSms".equals(params.get("Action"))) {
            answer(ex, 404, requestId, "InvalidAction.NotFound", "Specified api is not found: " + params.get("Action"), null);
            return;
        }
        // The Signature only has to be present here, whereas Aliyun verifies it against the
        // AccessKey secret and rejects a wrong one.
        if (isBlank(params.get("AccessKeyId")) || isBlank(params.get("Signature"))) {
            answer(ex, 400, requestId, "MissingAccessKeyId", "AccessKeyId or Signature is mandatory for this action.", null);
            return;
        }
        String phones = params.get("PhoneNumbers");
        if (isBlank(phones) || !phones.matches("[0-9+,]+")) {
            answer(ex, 200, requestId, "isv.MOBILE_NUMBER_ILLEGAL", "非法手机号", null);
            return;
        }
        if (isBlank(params.get("SignName"))) {
            answer(ex, 200, requestId, "isv.SMS_SIGNATURE_ILLEGAL", "签名不合法", null);
            return;
        }
        // Any non-blank template code passes here, while Aliyun rejects a code that is not an
        // approved template of the account.
        if (isBlank(params.get("TemplateCode"))) {
            answer(ex, 200, requestId, "isv.SMS_TEMPLATE_ILLEGAL", "模板不合法", null);
            return;
        }
        JSONObject templateParam;
        try {
            templateParam = isBlank(params.get("TemplateParam")) ? new JSONObject() : JSON.parseObject(params.get("TemplateParam"));
        } catch (RuntimeException e) {
            answer(ex, 200, requestId, "isv.INVALID_JSON_PARAM", "JSON参数不合法", null);
            return;
        }
        String bizId = System.currentTimeMillis() + "^" + Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L);
        for (String phone : phones.split(",")) {
            JSONObject sms = new JSONObject(true);
            sms.put("phone", phone);
            sms.put("signName", params.get("SignName"));
            sms.put("templateCode", params.get("TemplateCode"));
            sms.put("templateParam", templateParam);
            sms.put("code", templateParam.get("code"));
            sms.put("bizId", bizId);
            sms.put("sendTime", System.currentTimeMillis());
            lastByPhone.put(phone, sms);
        }
        answer(ex, 200, requestId, "OK", "OK", bizId);
    }

    private void last(HttpExchange ex) throws IOException {
        String phone = StubServer.query(ex).get("phone");
        JSONObject sms = phone == null ? null : lastByPhone.get(phone);
        if (sms == null) {
            StubServer.json(ex, 404, "{\"message\":\"no text sent to this number\"}");
            return;
        }
        StubServer.json(ex, 200, sms.toJSONString());
    }

    private static void answer(HttpExchange ex, int status, String requestId, String code, String message, String bizId) throws IOException {
        JSONObject rsp = new JSONObject(true);
        rsp.put("RequestId", requestId);
        rsp.put("Code", code);
        rsp.put("Message", message);
        if (bizId != null) {
            rsp.put("BizId", bizId);
        }
        StubServer.json(ex, status, rsp.toJSONString());
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
