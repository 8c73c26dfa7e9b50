/*
 * Every call that is placed here follows one fixed script on the scheduler threads, whatever the
 * numbers. It rings after 300 ms, is answered after 1 s and hangs up 2 s later, so its record
 * always shows about 2 seconds of talk. A real call centre's calls depend on the people called,
 * who may not answer, be busy or hang up at any time. Calls are kept in memory and never removed,
 * so their recordings stay servable until the process stops.
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the Yunxin cloud call centre, as called by the service module's
 * CallCenterServiceImpl (setting yx.call.baseUrl = ${stubs}/yx-call/): "POST /api/call/makeCall"
 * (signed with the X-YX-* headers; body from, to, ecpNumber, csdrUrl, statusUrl) places a call and
 * answers with its callSid. The call then runs by itself: it rings, is answered and hangs up after
 * a short talk, and each step is posted to the program's statusUrl (cmd 1001 with the status);
 * at the end the call record (cmd 1003: duration in seconds, start and end time in epoch ms, the
 * recording's address, ecpNumber, from, to) goes to csdrUrl. "GET /yx-call/record/{callSid}.wav"
 * serves the recording (silence as long as the talk).
 */
public class YxCallHandler implements HttpHandler {

    private static final int STATUS_CMD = 1001;
    private static final int RECORD_CMD = 1003;

    private static final long RING_AFTER_MS = 300;
    private static final long ANSWER_AFTER_MS = 1000;
    private static final long TALK_MS = 2000;

    /** One placed call. */
    private static final class Call {
        String callSid;
        String from;
        String to;
        String ecpNumber;
        String csdrUrl;
        String statusUrl;
        String recordUrl;
        volatile String status;
        volatile long startTime;
        volatile long endTime;
    }

    private final Map<String, Call> calls = new ConcurrentHashMap<>();

    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);

    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = StubServer.subPath(ex);
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/record/") && path.endsWith(".wav")) {
            recording(ex, path.substring("/record/".length(), path.length() - ".wav".length()));
            return;
        }
        if (!"POST".equals(ex.getRequestMethod()) || !"/api/call/makeCall".equals(path)) {
            answer(ex, 404, false, "404", "接口不存在: " + path, null);
            return;
        }
        String appKey = ex.getRequestHeaders().getFirst("X-YX-AppKey");
        String timestamp = ex.getRequestHeaders().getFirst("X-YX-Timestamp");
        String checkSum = ex.getRequestHeaders().getFirst("X-YX-CheckSum");
        // Only the presence of the headers and the checksum's shape (64 lowercase hex digits) are
        // checked. The checksum is never recomputed from a key, so a wrong signature passes here,
        // where a signing check would reject it.
        if (isBlank(appKey) || isBlank(timestamp) || checkSum == null || !checkSum.matches("[0-9a-f]{64}")) {
            answer(ex, 200, false, "401", "鉴权失败", null);
            return;
        }
        JSONObject request;
        try {
            request = JSON.parseObject(StubServer.body(ex));
        } catch (RuntimeException e) {
            request = null;
        }
        if (request == null || isBlank(request.getString("from")) || isBlank(request.getString("to"))
                || isBlank(request.getString("ecpNumber"))) {
            answer(ex, 200, false, "400", "from、to、ecpNumber不能为空", null);
            return;
        }
        Call call = new Call();
        call.callSid = UUID.randomUUID().toString().replace("-", "");
        call.from = request.getString("from");
        call.to = request.getString("to");
        call.ecpNumber = request.getString("ecpNumber");
        call.csdrUrl = request.getString("csdrUrl");
        call.statusUrl = request.getString("statusUrl");
        call.recordUrl = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getHttpContext().getPath()
                + "/record/" + call.callSid + ".wav";
        call.status = "calling";
        calls.put(call.callSid, call);
        scheduler.schedule(() -> status(call, "ringing"), RING_AFTER_MS, TimeUnit.MILLISECONDS);
        scheduler.schedule(() -> {
            call.startTime = System.currentTimeMillis();
            status(call, "answered");
        }, ANSWER_AFTER_MS, TimeUnit.MILLISECONDS);
        scheduler.schedule(() -> hangUp(call), ANSWER_AFTER_MS + TALK_MS, TimeUnit.MILLISECONDS);
        JSONObject data = new JSONObject();
        data.put("callSid", call.callSid);
        answer(ex, 200, true, "200", "成功", data);
    }

    private void status(Call call, String status) {
        call.status = status;
        JSONObject entry = new JSONObject(true);
        entry.put("status", status);
        entry.put("ecpNumber", call.ecpNumber);
        entry.put("from", call.from);
        entry.put("to", call.to);
        notify(call.statusUrl, STATUS_CMD, call, entry);
    }

    private void hangUp(Call call) {
        call.endTime = System.currentTimeMillis();
        status(call, "hangup");
        JSONObject entry = new JSONObject(true);
        entry.put("status", "hangup");
        entry.put("duration", (int) ((call.endTime - call.startTime + 999) / 1000));
        entry.put("startTime", call.startTime);
        entry.put("endTime", call.endTime);
        entry.put("recordUrl", call.recordUrl);
        entry.put("ecpNumber", call.ecpNumber);
        entry.put("from", call.from);
        entry.put("to", call.to);
        notify(call.csdrUrl, RECORD_CMD, call, entry);
    }

    /** Posts one callback to the program; a failed delivery is logged and not repeated. */
    private void notify(String url, int cmd, Call call, JSONObject entry) {
        if (isBlank(url)) {
            return;
        }
        JSONObject body = new JSONObject(true);
        body.put("cmd", cmd);
        body.put("callSid", call.callSid);
        body.put("entry", entry);
        try {
            HttpResponse<String> rsp = client.send(HttpRequest.newBuilder(URI.create(url))
                    .timeout(Duration.ofSeconds(10))
                    .header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(body.toJSONString()))
                    .build(), HttpResponse.BodyHandlers.ofString());
            System.out.println("yx-call callback " + cmd + " " + call.callSid + " -> " + url + ": " + rsp.statusCode());
        } catch (Exception e) {
            System.out.println("yx-call callback " + cmd + " " + call.callSid + " -> " + url + " failed: " + e);
        }
    }

    /** The recording: 8 kHz 8-bit mono PCM silence, as long as the talk. */
    private void recording(HttpExchange ex, String callSid) throws IOException {
        Call call = calls.get(callSid);
        if (call == null || call.endTime == 0) {
            StubServer.json(ex, 404, "{\"message\":\"no recording for this call\"}");
            return;
        }
        int samples = (int) ((call.endTime - call.startTime) * 8);
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples);
        out.write(header.array());
        byte[] silence = new byte[samples];
        java.util.Arrays.fill(silence, (byte) 0x80);
        out.write(silence);
        StubServer.send(ex, 200, "audio/wav", out.toByteArray());
    }

    private static void answer(HttpExchange ex, int status, boolean success, String code, String msg, JSONObject data) throws IOException {
        JSONObject rsp = new JSONObject(true);
        rsp.put("success", success);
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
