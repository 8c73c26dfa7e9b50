package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for Tencent's video services as called by IMCommonServiceImpl at the setting
 * tencent.videoUrl = ${stubs}/tencent-video:
 * <ul>
 * <li>"/common_access" (live stream mixing, interface Mix_StreamV2): needs t and sign in the query
 * and a body whose interface.para names a mix_stream_session_id, an output_stream_id and a non-empty
 * input_stream_list; answers {"code":0,"message":"Success"} or a non-zero code.</li>
 * <li>"/trtc/CreateCloudRecording" and "/trtc/DeleteCloudRecording" (cloud recording of a room):
 * need sdkappid and usersig in the query; a room records at most one task at a time; answers in the
 * cloud API's form {"Response":{"TaskId":...,"RequestId":...}} or {"Response":{"Error":{...}}}.</li>
 * </ul>
 * The running recording tasks are kept (task id to room); nothing is persisted.
 */
public class TencentVideoHandler implements HttpHandler {

    /** Running recording tasks: task id to "sdkappid|room". */
    private final Map<String, String> tasks = new HashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = StubServer.subPath(ex);
        Map<String, String> q = StubServer.query(ex);
        String body = StubServer.body(ex);
        JSONObject req;
        try {
            req = body.isBlank() ? new JSONObject() : JSON.parseObject(body);
        } catch (RuntimeException e) {
            StubServer.json(ex, 400, "{\"code\":-1,\"message\":\"bad json\"}");
            return;
        }
        JSONObject answer;
        synchronized (this) {
            switch (path) {
                case "/common_access":
                    answer = mix(q, req);
                    break;
                case "/trtc/CreateCloudRecording":
                    answer = cloudResponse(createRecording(q, req));
                    break;
                case "/trtc/DeleteCloudRecording":
                    answer = cloudResponse(deleteRecording(q, req));
                    break;
                default:
                    StubServer.json(ex, 404, "{\"code\":-1,\"message\":\"no such service in this stand-in: " + path + "\"}");
                    return;
            }
        }
        StubServer.json(ex, 200, answer.toJSONString());
    }

    private JSONObject mix(Map<String, String> q, JSONObject req) {
        // Only checks that t and sign are present and never compares the sign, while Tencent's
        // service rejects a request whose sign does not match.
        if (isBlank(q.get("t")) || isBlank(q.get("sign"))) {
            return mixAnswer(-2, "missing t or sign");
        }
        JSONObject mixInterface = req.getJSONObject("interface");
        JSONObject para = mixInterface == null ? null : mixInterface.getJSONObject("para");
        if (para == null || !"Mix_StreamV2".equals(mixInterface.getString("interfaceName"))) {
            return mixAnswer(-3, "interface Mix_StreamV2 expected");
        }
        JSONArray inputs = para.getJSONArray("input_stream_list");
        if (isBlank(para.getString("mix_stream_session_id")) || isBlank(para.getString("output_stream_id"))
                || inputs == null || inputs.isEmpty()) {
            return mixAnswer(-4, "mix_stream_session_id, output_stream_id and input_stream_list are required");
        }
        return mixAnswer(0, "Success");
    }

    private JSONObject createRecording(Map<String, String> q, JSONObject req) {
        JSONObject auth = auth(q);
        if (auth != null) {
            return auth;
        }
        String room = req.getString("RoomId");
        if (isBlank(room) || isBlank(req.getString("UserId")) || isBlank(req.getString("UserSig"))) {
            return error("MissingParameter", "RoomId, UserId and UserSig are required");
        }
        String key = q.get("sdkappid") + "|" + room;
        if (tasks.containsValue(key)) {
            return error("FailedOperation.RestrictedConcurrency", "room " + room + " is already recording");
        }
        String taskId = UUID.randomUUID().toString().replace("-", "");
        tasks.put(taskId, key);
        JSONObject rsp = new JSONObject();
        rsp.put("TaskId", taskId);
        return rsp;
    }

    private JSONObject deleteRecording(Map<String, String> q, JSONObject req) {
        JSONObject auth = auth(q);
        if (auth != null) {
            return auth;
        }
        String taskId = req.getString("TaskId");
        if (isBlank(taskId) || tasks.remove(taskId) == null) {
            return error("InvalidParameter.TaskId", "no running task " + taskId);
        }
        JSONObject rsp = new JSONObject();
        rsp.put("TaskId", taskId);
        return rsp;
    }

    private static JSONObject auth(Map<String, String> q) {
        // Only checks that these are present; the usersig is never verified, while Tencent's
        // service refuses a wrong signature.
        if (isBlank(q.get("sdkappid")) || isBlank(q.get("usersig")) || isBlank(q.get("identifier"))) {
            return error("AuthFailure", "sdkappid, identifier and usersig are required");
        }
        return null;
    }

    private static JSONObject error(String code, String message) {
        JSONObject err = new JSONObject();
        err.put("Code", code);
        err.put("Message", message);
        JSONObject rsp = new JSONObject();
        rsp.put("Error", err);
        return rsp;
    }

    private static JSONObject cloudResponse(JSONObject inner) {
        inner.put("RequestId", UUID.randomUUID().toString());
        JSONObject rsp = new JSONObject();
        rsp.put("Response", inner);
        return rsp;
    }

    private static JSONObject mixAnswer(int code, String message) {
        JSONObject rsp = new JSONObject();
        rsp.put("code", code);
        rsp.put("message", message);
        rsp.put("timestamp", System.currentTimeMillis() / 1000);
        return rsp;
    }

    private static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }
}
