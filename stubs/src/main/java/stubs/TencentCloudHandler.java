/*
 * Unlike the real services, every accepted task succeeds about a second later with no media
 * processed or stored. Task texts, made files and the notification URL are kept in this process's
 * memory only.
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the Tencent Cloud API v3 services that the program calls through the tencentcloud
 * SDK: VOD (vod 2018-07-17: ProcessMedia and EditMedia, from MediaProcessServiceImpl; ModifyEventConfig,
 * the console's event-notification setting) and TTS (tts 2019-08-23: CreateTtsTask, from WxTtsUtil).
 * The SDK clients reach it through their HttpProfile endpoint, the settings projprops.tx-sdk-http-profile
 * and projprops.tts-endpoint = 127.0.0.1:9900/tencent-cloud.
 * <p>
 * Requests are JSON POSTs named by the X-TC-Action / X-TC-Version headers and signed TC3-HMAC-SHA256;
 * the signature is checked against the SecretKey of the SecretId, from this stand-in's setting: system
 * property tencent.cloud.keys or environment TENCENT_CLOUD_KEYS, "secretId:secretKey[,...]", default
 * "local-tts-id:local-tts-key,local-vod-id:local-vod-key". Answers come in the API's Response envelope
 * ({"Response":{...,"RequestId"}} or {"Response":{"Error":{"Code","Message"},"RequestId"}}).
 * <p>
 * Tasks are accepted and completed a second later, as the real services report them: a TTS task by a
 * POST to the request's CallbackUrl (form field data = the result JSON: TaskId, Status 2, ResultUrl);
 * a VOD task by a ProcedureStateChanged / EditMediaComplete event POSTed to the event-notification URL
 * (set by ModifyEventConfig, or at start by system property tencent.vod.notifyUrl / environment
 * TENCENT_VOD_NOTIFY_URL; by default the program's VOD callback on this machine,
 * $APP_URL/sales/im/mediaProcess/callbackProcessVideo with APP_URL default http://127.0.0.1:8080, as the program
 * never sets it itself). There is no real media here: the synthesized audio served at ResultUrl is
 * silence as long as the text takes to read, and the VOD outputs are new file records (URL, id,
 * duration from the edited ranges) without content.
 */
public class TencentCloudHandler implements HttpHandler {

    private static final long COMPLETE_AFTER_MS = 1000;

    private final Map<String, String> keys = new HashMap<>();

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "tencent-cloud-tasks");
        t.setDaemon(true);
        return t;
    });

    private final HttpClient http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    /** Texts of the TTS tasks by TaskId (the audio served at ResultUrl is made from their length). */
    private final Map<String, String> ttsTexts = new ConcurrentHashMap<>();

    /** Files the VOD stand-in made, by FileId: FileUrl, Duration (seconds). */
    private final Map<String, JSONObject> vodFiles = new ConcurrentHashMap<>();

    private volatile String vodNotifyUrl;

    private long nextFileNo = 1;

    public TencentCloudHandler() {
        String setting = System.getProperty("tencent.cloud.keys",
                System.getenv().getOrDefault("TENCENT_CLOUD_KEYS", "local-tts-id:local-tts-key,local-vod-id:local-vod-key"));
        for (String pair : setting.split(",")) {
            int i = pair.indexOf(':');
            if (i > 0) {
                keys.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
            }
        }
        vodNotifyUrl = System.getProperty("tencent.vod.notifyUrl", System.getenv().getOrDefault("TENCENT_VOD_NOTIFY_URL",
                System.getenv().getOrDefault("APP_URL", "http://127.0.0.1:8080") + "/sales/im/mediaProcess/callbackProcessVideo"));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = StubServer.subPath(ex);
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/tts/") && path.endsWith(".wav")) {
            String text = ttsTexts.get(path.substring(5, path.length() - 4));
            if (text == null) {
                StubServer.send(ex, 404, "text/plain", "no such audio".getBytes(StandardCharsets.UTF_8));
            } else {
                StubServer.send(ex, 200, "audio/wav", silence(text.length()));
            }
            return;
        }
        String body = StubServer.body(ex);
        String requestId = UUID.randomUUID().toString();
        String base = "http://" + ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort()
                + ex.getHttpContext().getPath();
        JSONObject response;
        try {
            String authError = checkSignature(ex, body);
            if (authError != null) {
                response = error(authError.substring(0, authError.indexOf(' ')), authError.substring(authError.indexOf(' ') + 1));
            } else {
                response = act(ex.getRequestHeaders().getFirst("X-TC-Action"),
                        ex.getRequestHeaders().getFirst("X-TC-Version"), JSON.parseObject(body), base);
            }
        } catch (RuntimeException e) {
            response = error("InvalidParameter", "request body is not valid JSON: " + e.getMessage());
        }
        response.put("RequestId", requestId);
        JSONObject envelope = new JSONObject(true);
        envelope.put("Response", response);
        StubServer.json(ex, 200, envelope.toJSONString());
    }

    // ---- TC3-HMAC-SHA256 ----

    /** Null when the request is signed right, else "Code message". */
    private String checkSignature(HttpExchange ex, String body) {
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        String timestamp = ex.getRequestHeaders().getFirst("X-TC-Timestamp");
        if (authorization == null || !authorization.startsWith("TC3-HMAC-SHA256 ") || timestamp == null) {
            return "AuthFailure.SignatureFailure Authorization (TC3-HMAC-SHA256) and X-TC-Timestamp are required";
        }
        Map<String, String> parts = new HashMap<>();
        for (String part : authorization.substring("TC3-HMAC-SHA256 ".length()).split(",")) {
            int i = part.indexOf('=');
            if (i > 0) {
                parts.put(part.substring(0, i).trim(), part.substring(i + 1).trim());
            }
        }
        String[] scope = String.valueOf(parts.get("Credential")).split("/");
        if (scope.length != 4 || !"tc3_request".equals(scope[3])) {
            return "AuthFailure.SignatureFailure malformed Credential";
        }
        String secretKey = keys.get(scope[0]);
        if (secretKey == null) {
            return "AuthFailure.SecretIdNotFound SecretId " + scope[0] + " is not known";
        }
        long ts = Long.parseLong(timestamp);
        if (Math.abs(System.currentTimeMillis() / 1000 - ts) > 300) {
            return "AuthFailure.SignatureExpire request timestamp is more than 5 minutes off";
        }
        String date = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneOffset.UTC).format(Instant.ofEpochSecond(ts));
        if (!date.equals(scope[1])) {
            return "AuthFailure.SignatureFailure Credential date does not match X-TC-Timestamp";
        }
        StringBuilder canonicalHeaders = new StringBuilder();
        for (String name : String.valueOf(parts.get("SignedHeaders")).split(";")) {
            String value = ex.getRequestHeaders().getFirst(name);
            canonicalHeaders.append(name).append(':').append(value == null ? "" : value.trim().toLowerCase()).append('\n');
        }
        try {
            String payloadHash = "UNSIGNED-PAYLOAD".equals(ex.getRequestHeaders().getFirst("X-TC-Content-SHA256"))
                    ? "UNSIGNED-PAYLOAD" : sha256Hex(body);
            // The canonical request is always built as a POST to "/" with an empty query string. A
            // request signed as a GET with its parameters in the query, which TC3-HMAC-SHA256 also
            // allows, therefore fails the check here.
            String canonicalRequest = "POST\n/\n\n" + canonicalHeaders + "\n" + parts.get("SignedHeaders") + "\n" + payloadHash;
            String stringToSign = "TC3-HMAC-SHA256\n" + ts + "\n" + scope[1] + "/" + scope[2] + "/tc3_request\n"
                    + sha256Hex(canonicalRequest);
            byte[] secretDate = hmac(("TC3" + secretKey).getBytes(StandardCharsets.UTF_8), scope[1]);
            byte[] secretService = hmac(secretDate, scope[2]);
            byte[] secretSigning = hmac(secretService, "tc3_request");
            String expected = hex(hmac(secretSigning, stringToSign));
            if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                    String.valueOf(parts.get("Signature")).getBytes(StandardCharsets.UTF_8))) {
                return "AuthFailure.SignatureFailure the signature does not match";
            }
        } catch (GeneralSecurityException e) {
            return "InternalError " + e.getMessage();
        }
        return null;
    }

    private static byte[] hmac(byte[] key, String msg) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(msg.getBytes(StandardCharsets.UTF_8));
    }

    private static String sha256Hex(String s) throws GeneralSecurityException {
        return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // ---- actions ----

    private JSONObject act(String action, String version, JSONObject req, String base) {
        if ("2019-08-23".equals(version) && "CreateTtsTask".equals(action)) {
            return createTtsTask(req, base);
        }
        if ("2018-07-17".equals(version)) {
            switch (String.valueOf(action)) {
                case "ProcessMedia":
                    return processMedia(req, base);
                case "EditMedia":
                    return editMedia(req, base);
                case "ModifyEventConfig":
                    return modifyEventConfig(req);
                default:
                    break;
            }
        }
        return error("InvalidAction", "action " + action + " of version " + version + " is not in this stand-in");
    }

    private JSONObject createTtsTask(JSONObject req, String base) {
        String text = req.getString("Text");
        if (text == null || text.isEmpty()) {
            return error("MissingParameter", "Text is required");
        }
        String taskId = UUID.randomUUID().toString().replace("-", "");
        ttsTexts.put(taskId, text);
        String callbackUrl = req.getString("CallbackUrl");
        if (callbackUrl != null && !callbackUrl.isEmpty()) {
            scheduler.schedule(() -> {
                JSONObject result = new JSONObject(true);
                result.put("Code", 0);
                result.put("Message", "success");
                result.put("TaskId", taskId);
                result.put("Status", 2);
                result.put("StatusStr", "success");
                result.put("ResultUrl", base + "/tts/" + taskId + ".wav");
                result.put("ErrorMsg", "");
                // The callback always reports a finished task (Status 2), whereas the real TTS
                // service can also report a failed one.
                post(callbackUrl, "application/x-www-form-urlencoded",
                        "data=" + URLEncoder.encode(result.toJSONString(), StandardCharsets.UTF_8));
            }, COMPLETE_AFTER_MS, TimeUnit.MILLISECONDS);
        }
        JSONObject data = new JSONObject(true);
        data.put("TaskId", taskId);
        JSONObject response = new JSONObject(true);
        response.put("Data", data);
        return response;
    }

    private JSONObject modifyEventConfig(JSONObject req) {
        String mode = req.getString("Mode");
        if (mode != null && !"PUSH".equals(mode) && !"PULL".equals(mode)) {
            return error("InvalidParameterValue", "Mode must be PUSH or PULL");
        }
        if ("PULL".equals(mode)) {
            // With PULL the URL is cleared, so later events are printed and dropped. Real VOD
            // instead keeps them for the program to fetch with PullEvents.
            vodNotifyUrl = null;
        } else if (req.getString("NotificationUrl") != null) {
            vodNotifyUrl = req.getString("NotificationUrl");
        }
        return new JSONObject(true);
    }

    private JSONObject processMedia(JSONObject req, String base) {
        String fileId = req.getString("FileId");
        if (fileId == null || fileId.isEmpty()) {
            return error("MissingParameter", "FileId is required");
        }
        JSONObject task = req.getJSONObject("MediaProcessTask");
        JSONArray transcodes = task == null ? null : task.getJSONArray("TranscodeTaskSet");
        // Only TranscodeTaskSet counts as a task here. The real ProcessMedia also accepts other
        // task sets, such as snapshots, and a request carrying only those gets InvalidParameter
        // from this stub.
        if (transcodes == null || transcodes.isEmpty()) {
            return error("InvalidParameter", "MediaProcessTask with a task is required");
        }
        String taskId = "1250000001-procedurev2-" + UUID.randomUUID().toString().replace("-", "");
        JSONObject file = vodFiles.get(fileId);
        double duration = file == null ? 0 : file.getDoubleValue("Duration");
        JSONArray results = new JSONArray();
        for (int i = 0; i < transcodes.size(); i++) {
            long definition = transcodes.getJSONObject(i).getLongValue("Definition");
            JSONObject output = new JSONObject(true);
            output.put("Url", base + "/vod/" + fileId + "/v.f" + definition + ".mp4");
            output.put("Definition", definition);
            output.put("Container", "mp4");
            // Size is always 0, and Duration is the one recorded for a source file this stub made
            // (0 for any other file). Real VOD reports both as measured from the transcoded media.
            output.put("Size", 0);
            output.put("Duration", duration);
            JSONObject input = new JSONObject(true);
            input.put("Definition", definition);
            JSONObject transcode = new JSONObject(true);
            transcode.put("Status", "SUCCESS");
            transcode.put("ErrCode", 0);
            transcode.put("Message", "SUCCESS");
            transcode.put("Input", input);
            transcode.put("Output", output);
            transcode.put("Progress", 100);
            JSONObject result = new JSONObject(true);
            result.put("Type", "Transcode");
            result.put("TranscodeTask", transcode);
            results.add(result);
        }
        JSONObject event = new JSONObject(true);
        event.put("TaskId", taskId);
        event.put("Status", "FINISH");
        event.put("ErrCode", 0);
        event.put("Message", "SUCCESS");
        event.put("FileId", fileId);
        event.put("FileUrl", file == null ? null : file.getString("FileUrl"));
        event.put("MediaProcessResultSet", results);
        event.put("SessionContext", req.getString("SessionContext"));
        event.put("SessionId", req.getString("SessionId"));
        notifyLater("ProcedureStateChanged", "ProcedureStateChangeEvent", event);
        JSONObject response = new JSONObject(true);
        response.put("TaskId", taskId);
        return response;
    }

    private JSONObject editMedia(JSONObject req, String base) {
        String inputType = req.getString("InputType");
        JSONArray infos;
        double duration = 0;
        if ("File".equals(inputType)) {
            infos = req.getJSONArray("FileInfos");
            if (infos == null || infos.isEmpty()) {
                return error("MissingParameter", "FileInfos is required for InputType File");
            }
            for (int i = 0; i < infos.size(); i++) {
                JSONObject info = infos.getJSONObject(i);
                if (info.getString("FileId") == null) {
                    return error("MissingParameter", "FileInfos.FileId is required");
                }
                JSONObject source = vodFiles.get(info.getString("FileId"));
                double start = info.getDoubleValue("StartTimeOffset");
                double end = info.get("EndTimeOffset") != null ? info.getDoubleValue("EndTimeOffset")
                        : source == null ? start : source.getDoubleValue("Duration");
                duration += Math.max(0, end - start);
            }
        } else if ("Stream".equals(inputType)) {
            infos = req.getJSONArray("StreamInfos");
            if (infos == null || infos.isEmpty()) {
                return error("MissingParameter", "StreamInfos is required for InputType Stream");
            }
            for (int i = 0; i < infos.size(); i++) {
                JSONObject info = infos.getJSONObject(i);
                if (info.getString("StreamId") == null) {
                    return error("MissingParameter", "StreamInfos.StreamId is required");
                }
                // Start and end times are ISO 8601, e.g. 2024-06-01T10:00:00+08:00.
                try {
                    duration += Math.max(0, OffsetDateTime.parse(info.getString("EndTime")).toEpochSecond()
                            - OffsetDateTime.parse(info.getString("StartTime")).toEpochSecond());
                } catch (RuntimeException e) {
                    return error("InvalidParameterValue.Time", "StartTime and EndTime must be ISO 8601 times");
                }
            }
        } else {
            return error("InvalidParameterValue.InputType", "InputType must be File or Stream");
        }
        JSONObject config = req.getJSONObject("OutputConfig");
        String type = config == null || config.getString("Type") == null ? "mp4" : config.getString("Type");
        String fileId;
        synchronized (this) {
            fileId = String.valueOf(5285890800000000000L + nextFileNo++);
        }
        JSONObject file = new JSONObject(true);
        file.put("FileUrl", base + "/vod/" + fileId + "/" + fileId + "." + type);
        file.put("Duration", duration);
        vodFiles.put(fileId, file);
        String taskId = "1250000001-EditMedia-" + UUID.randomUUID().toString().replace("-", "");

        JSONObject input = new JSONObject(true);
        input.put("InputType", inputType);
        input.put("File".equals(inputType) ? "FileInfoSet" : "StreamInfoSet", infos);
        JSONObject output = new JSONObject(true);
        output.put("FileType", type);
        output.put("FileUrl", file.getString("FileUrl"));
        output.put("FileId", fileId);
        output.put("MediaName", config == null ? null : config.getString("MediaName"));
        output.put("ClassId", config == null ? 0 : config.getLongValue("ClassId"));
        output.put("ExpireTime", "9999-12-31T23:59:59Z");
        JSONObject event = new JSONObject(true);
        event.put("TaskId", taskId);
        event.put("Status", "FINISH");
        event.put("ErrCode", 0);
        event.put("Message", "SUCCESS");
        event.put("Progress", 100);
        event.put("Input", input);
        event.put("Output", output);
        event.put("ProcedureTaskId", "");
        event.put("SessionContext", req.getString("SessionContext"));
        event.put("SessionId", req.getString("SessionId"));
        notifyLater("EditMediaComplete", "EditMediaCompleteEvent", event);
        JSONObject response = new JSONObject(true);
        response.put("TaskId", taskId);
        return response;
    }

    /** Reports a finished task to the event-notification URL, as VOD's PUSH mode does. */
    private void notifyLater(String eventType, String eventKey, JSONObject task) {
        JSONObject event = new JSONObject(true);
        event.put("EventHandle", UUID.randomUUID().toString().replace("-", ""));
        event.put("EventType", eventType);
        event.put(eventKey, task);
        scheduler.schedule(() -> {
            String url = vodNotifyUrl;
            if (url == null || url.isEmpty()) {
                System.out.println("tencent-cloud: no VOD event-notification URL set, event dropped: " + eventType);
                return;
            }
            post(url, "application/json", event.toJSONString());
        }, COMPLETE_AFTER_MS, TimeUnit.MILLISECONDS);
    }

    private void post(String url, String contentType, String body) {
        try {
            HttpResponse<String> r = http.send(HttpRequest.newBuilder(URI.create(url))
                    .timeout(Duration.ofSeconds(30))
                    .header("Content-Type", contentType)
                    .POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8)).build(),
                    HttpResponse.BodyHandlers.ofString());
            System.out.println("tencent-cloud: callback " + url + " -> " + r.statusCode());
        } catch (IOException | InterruptedException | RuntimeException e) {
            System.out.println("tencent-cloud: callback " + url + " failed: " + e);
        }
    }

    /** A 16 kHz mono 16-bit WAV of silence, a fifth of a second per character (at most a minute). */
    private static byte[] silence(int chars) {
        int rate = 16000;
        int samples = Math.min(chars * rate / 5, 60 * rate);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        return b.array();
    }

    private static JSONObject error(String code, String message) {
        JSONObject e = new JSONObject(true);
        e.put("Code", code);
        e.put("Message", message);
        JSONObject response = new JSONObject(true);
        response.put("Error", e);
        return response;
    }
}
