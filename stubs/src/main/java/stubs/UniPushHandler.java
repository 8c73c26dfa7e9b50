package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for UniPush (GeTui RestAPI V2), as called by the framework's UniPushUtil (setting
 * unipush.baseUrl = ${stubs}/unipush): "POST /{appId}/auth" hands out a token valid for a day,
 * "POST /{appId}/push/single/cid" (header token) keeps the message and answers with its task id.
 * "GET /unipush/sent?cid=..." lists what was sent (all without the filter).
 */
public class UniPushHandler implements HttpHandler {

    private static final long TOKEN_LIFETIME = 24 * 60 * 60 * 1000L;

    /** Tokens handed out, with the time each expires. */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();

    private final List<JSONObject> sent = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = StubServer.subPath(ex);
        if ("GET".equals(ex.getRequestMethod()) && "/sent".equals(path)) {
            String cid = StubServer.query(ex).get("cid");
            JSONArray list = new JSONArray();
            for (JSONObject message : sent) {
                JSONObject audience = message.getJSONObject("audience");
                JSONArray cids = audience == null ? null : audience.getJSONArray("cid");
                if (cid == null || (cids != null && cids.contains(cid))) {
                    list.add(message);
                }
            }
            StubServer.json(ex, 200, list.toJSONString());
            return;
        }
        String[] parts = path.split("/");
        JSONObject request;
        try {
            request = JSON.parseObject(StubServer.body(ex));
        } catch (RuntimeException e) {
            request = null;
        }
        if (!"POST".equals(ex.getRequestMethod()) || parts.length < 3 || request == null) {
            answer(ex, 400, 20001, "参数错误或请求地址不存在: " + path, null);
        } else if (parts.length == 3 && "auth".equals(parts[2])) {
            auth(ex, request);
        } else if (parts.length == 5 && "push".equals(parts[2]) && "single".equals(parts[3]) && "cid".equals(parts[4])) {
            push(ex, parts[1], request);
        } else {
            answer(ex, 404, 20001, "请求地址不存在: " + path, null);
        }
    }

    private void auth(HttpExchange ex, JSONObject request) throws IOException {
        // Only checks that these are present; the sign is never recomputed from the app key,
        // timestamp and master secret, as GeTui does before it hands out a token.
        if (isBlank(request.getString("appkey")) || isBlank(request.getString("sign")) || isBlank(request.getString("timestamp"))) {
            answer(ex, 200, 10001, "sign, timestamp and appkey are required", null);
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        long expireTime = System.currentTimeMillis() + TOKEN_LIFETIME;
        tokens.put(token, expireTime);
        JSONObject data = new JSONObject(true);
        data.put("expire_time", String.valueOf(expireTime));
        data.put("token", token);
        answer(ex, 200, 0, "success", data);
    }

    private void push(HttpExchange ex, String appId, JSONObject request) throws IOException {
        String token = ex.getRequestHeaders().getFirst("token");
        // A token from any app's auth is accepted here, whatever appId the path names, while GeTui
        // ties a token to the app it was issued for.
        Long expireTime = token == null ? null : tokens.get(token);
        if (expireTime == null || expireTime < System.currentTimeMillis()) {
            answer(ex, 200, 10001, "token invalid", null);
            return;
        }
        JSONObject audience = request.getJSONObject("audience");
        JSONArray cids = audience == null ? null : audience.getJSONArray("cid");
        if (cids == null || cids.isEmpty() || request.getJSONObject("push_message") == null) {
            answer(ex, 200, 20001, "audience.cid and push_message are required", null);
            return;
        }
        String taskId = "RASS_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        JSONObject kept = new JSONObject(true);
        kept.put("taskid", taskId);
        kept.put("appId", appId);
        kept.putAll(request);
        sent.add(kept);
        JSONObject status = new JSONObject(true);
        // Every cid is reported as delivered online, whether or not such a device exists.
        for (Object cid : cids) {
            status.put(String.valueOf(cid), "successed_online");
        }
        JSONObject data = new JSONObject(true);
        data.put(taskId, status);
        answer(ex, 200, 0, "success", data);
    }

    private static void answer(HttpExchange ex, int status, int code, String msg, JSONObject data) throws IOException {
        JSONObject rsp = new JSONObject(true);
        rsp.put("code", code);
        rsp.put("msg", msg);
        if (data != null) {
            rsp.put("data", data);
        }
        StubServer.json(ex, status, rsp.toJSONString());
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
