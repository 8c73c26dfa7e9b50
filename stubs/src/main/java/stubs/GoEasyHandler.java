/*
 * Publishing only records the message for the sent list, and nothing is pushed to subscribed
 * clients as the GoEasy service does.
 */
package stubs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for GoEasy publishing (the "Telbetro" push), as called by the service module's
 * TelbeTroUtil (setting goeasy.host = ${stubs}/goeasy): "POST /publish" with the form fields
 * appkey, channel and content keeps the message and answers with its id and the code the program
 * counts as delivered (TelbeTroConstants.PUSH_SUCCESS_CODE, 2015, content "OK").
 * "GET /goeasy/sent?channel=..." lists what was published (all without the filter).
 */
public class GoEasyHandler implements HttpHandler {

    private static final int PUBLISHED = 2015;

    private final List<JSONObject> sent = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = StubServer.subPath(ex);
        if ("GET".equals(ex.getRequestMethod()) && "/sent".equals(path)) {
            String channel = StubServer.query(ex).get("channel");
            JSONArray list = new JSONArray();
            for (JSONObject message : sent) {
                if (channel == null || channel.equals(message.getString("channel"))) {
                    list.add(message);
                }
            }
            StubServer.json(ex, 200, list.toJSONString());
            return;
        }
        if (!"POST".equals(ex.getRequestMethod()) || !"/publish".equals(path)) {
            answer(ex, 404, 404, "Not found: " + path, null);
            return;
        }
        Map<String, String> form = form(StubServer.body(ex));
        StubServer.query(ex).forEach(form::putIfAbsent);
        // Any non-blank appkey passes in this stub, whereas GoEasy rejects a key that does not
        // belong to an account.
        if (isBlank(form.get("appkey"))) {
            answer(ex, 401, 401, "Invalid appkey", null);
            return;
        }
        if (isBlank(form.get("channel")) || form.get("content") == null) {
            answer(ex, 400, 400, "channel and content are required", null);
            return;
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        JSONObject message = new JSONObject(true);
        message.put("id", id);
        message.put("channel", form.get("channel"));
        message.put("content", form.get("content"));
        message.put("time", System.currentTimeMillis());
        sent.add(message);
        answer(ex, 200, PUBLISHED, "OK", id);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            form.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void answer(HttpExchange ex, int status, int code, String content, String id) throws IOException {
        JSONObject rsp = new JSONObject(true);
        rsp.put("code", code);
        rsp.put("content", content);
        if (id != null) {
            rsp.put("id", id);
        }
        StubServer.json(ex, status, rsp.toJSONString());
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
