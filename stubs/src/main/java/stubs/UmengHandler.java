package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for UMeng push (API "POST /api/send?sign=..."), as called by the service module's
 * PushClient for IUmengServiceImpl (setting umeng.host = ${stubs}/umeng). Each accepted message is
 * kept with the id it was given: unicast and listcast get a msg_id, the other kinds a task_id, as
 * UMeng answers. "GET /umeng/sent?device_token=..." lists what was sent (all without the filter).
 */
public class UmengHandler implements HttpHandler {

    private final List<JSONObject> sent = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = StubServer.subPath(ex);
        if ("GET".equals(ex.getRequestMethod()) && "/sent".equals(path)) {
            String token = StubServer.query(ex).get("device_token");
            JSONArray list = new JSONArray();
            for (JSONObject message : sent) {
                String tokens = message.getString("device_tokens");
                if (token == null || (tokens != null && List.of(tokens.split(",")).contains(token))) {
                    list.add(message);
                }
            }
            StubServer.json(ex, 200, list.toJSONString());
            return;
        }
        if (!"POST".equals(ex.getRequestMethod()) || !"/api/send".equals(path)) {
            fail(ex, 404, "1000", "request path not found: " + path);
            return;
        }
        String sign = StubServer.query(ex).get("sign");
        // Only checks the form, 32 hex digits; UMeng recomputes the MD5 sign from the method, URL,
        // body and app secret and refuses a mismatch.
        if (sign == null || !sign.matches("[0-9a-fA-F]{32}")) {
            fail(ex, 400, "2027", "签名不正确");
            return;
        }
        JSONObject message;
        try {
            message = JSON.parseObject(StubServer.body(ex));
        } catch (RuntimeException e) {
            message = null;
        }
        if (message == null) {
            fail(ex, 400, "1001", "请求参数没有发送");
            return;
        }
        // Any non-blank appkey passes, while UMeng refuses an appkey it does not know.
        if (isBlank(message.getString("appkey"))) {
            fail(ex, 400, "2000", "该应用已被禁用或appkey不存在");
            return;
        }
        if (isBlank(message.getString("timestamp"))) {
            fail(ex, 400, "2002", "timestamp不能为空");
            return;
        }
        String type = message.getString("type");
        boolean toDevices = "unicast".equals(type) || "listcast".equals(type);
        if (!toDevices && !"broadcast".equals(type) && !"groupcast".equals(type)
                && !"filecast".equals(type) && !"customizedcast".equals(type)) {
            fail(ex, 400, "2003", "type值须为unicast、listcast、filecast、broadcast、groupcast或customizedcast");
            return;
        }
        if (toDevices && isBlank(message.getString("device_tokens"))) {
            fail(ex, 400, "2005", "type为unicast或listcast时device_tokens不能为空");
            return;
        }
        if (message.get("payload") == null) {
            fail(ex, 400, "2013", "payload不能为空");
            return;
        }
        String idKey = toDevices ? "msg_id" : "task_id";
        String id = (toDevices ? "uu" : "us") + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        JSONObject kept = new JSONObject(true);
        kept.put(idKey, id);
        kept.putAll(message);
        sent.add(kept);
        JSONObject data = new JSONObject();
        data.put(idKey, id);
        JSONObject rsp = new JSONObject(true);
        rsp.put("ret", "SUCCESS");
        rsp.put("data", data);
        StubServer.json(ex, 200, rsp.toJSONString());
    }

    /** UMeng's failure answer: ret FAIL with an error code and message. */
    private static void fail(HttpExchange ex, int status, String code, String message) throws IOException {
        JSONObject data = new JSONObject(true);
        data.put("error_code", code);
        data.put("error_msg", message);
        JSONObject rsp = new JSONObject(true);
        rsp.put("ret", "FAIL");
        rsp.put("data", data);
        StubServer.json(ex, status, rsp.toJSONString());
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
