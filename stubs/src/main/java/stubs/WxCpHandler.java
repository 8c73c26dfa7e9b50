package stubs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the WeChat Work (enterprise WeChat) API, as called by the service and sales
 * modules' WxCpServiceImpl, SendWeChatMessageServiceImpl and the framework's WxCpConfig through
 * the SDK (setting wx.cp.baseUrl = ${stubs}/wxcp). It is a sign-in service and is not rebuilt:
 * it hands out tokens (gettoken, suite, corp and pre-auth tokens, permanent codes, jsapi
 * tickets), answers the user that the request names and accepts messages.
 * <p>
 * A sign-in code names the user: the code IS the user id ("getuserinfo?code=zhangsan" answers
 * user zhangsan) and the user_ticket handed out with it names the same user. The members'
 * details (corp id, mobile, name) come from this stand-in's directory, filled by
 * "POST /wxcp/stub/member" {"corpid","userid","mobile","name"}; a user who is not in it has no
 * mobile. Calls that carry a token this stand-in did not hand out answer errcode 40014.
 * <p>
 * gettoken hands out tokens only for the corps' secrets it is given: environment WX_CP_SECRETS,
 * "corpid:secret[,corpid:secret...]", default "local-corp:local-secret,local-corp:local-contacts-secret"
 * (the settings' application and contacts secrets); another pair answers errcode 40001. Messages
 * sent are kept by user: "GET /wxcp/stub/sent?touser=..." lists them.
 */
public class WxCpHandler implements HttpHandler {

    /** The corp of members added without one. */
    private static final String DEFAULT_CORP = "stub-corp";

    /** The tokens handed out (access, suite, corp and provider tokens alike). */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    /** Members by user id. */
    private final Map<String, JSONObject> members = new ConcurrentHashMap<>();

    /** The "corpid:secret" pairs that tokens are handed out for. */
    private final Set<String> secrets = Set.of(System.getenv()
            .getOrDefault("WX_CP_SECRETS", "local-corp:local-secret,local-corp:local-contacts-secret").split(","));

    /** The messages sent, in order. */
    private final JSONArray sent = new JSONArray();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = StubServer.subPath(ex);
        Map<String, String> query = StubServer.query(ex);
        String body = "POST".equals(ex.getRequestMethod()) ? StubServer.body(ex) : "";
        JSONObject in = body.trim().startsWith("{") ? JSONObject.parseObject(body) : new JSONObject();
        switch (path) {
            case "/stub/member":
                addMember(ex, in);
                return;
            case "/stub/sent":
                JSONArray list = new JSONArray();
                synchronized (sent) {
                    sent.stream().filter(m -> ((JSONObject) m).getString("touser").equals(query.get("touser"))).forEach(list::add);
                }
                StubServer.json(ex, 200, list.toJSONString());
                return;
            case "/cgi-bin/gettoken":
                if (isBlank(query.get("corpid")) || isBlank(query.get("corpsecret"))) {
                    error(ex, 41002, "corpid or corpsecret missing");
                    return;
                }
                if (!secrets.contains(query.get("corpid") + ":" + query.get("corpsecret"))) {
                    error(ex, 40001, "invalid credential");
                    return;
                }
                StubServer.json(ex, 200, ok().fluentPut("access_token", newToken()).fluentPut("expires_in", 7200).toJSONString());
                return;
            case "/cgi-bin/service/get_suite_token":
                if (isBlank(in.getString("suite_id")) || isBlank(in.getString("suite_ticket"))) {
                    error(ex, 40085, "invalid suite_ticket");
                    return;
                }
                StubServer.json(ex, 200, ok().fluentPut("suite_access_token", newToken()).fluentPut("expires_in", 7200).toJSONString());
                return;
            default:
                break;
        }
        // Every other call carries a token handed out above.
        String token = query.containsKey("suite_access_token") ? query.get("suite_access_token")
                : query.containsKey("provider_access_token") ? query.get("provider_access_token") : query.get("access_token");
        if (token == null || !tokens.contains(token)) {
            error(ex, 40014, "invalid access_token");
            return;
        }
        switch (path) {
            case "/cgi-bin/get_jsapi_ticket":
            case "/cgi-bin/ticket/get":
                StubServer.json(ex, 200, ok().fluentPut("ticket", newToken()).fluentPut("expires_in", 7200).toJSONString());
                break;
            case "/cgi-bin/service/get_pre_auth_code":
                StubServer.json(ex, 200, ok().fluentPut("pre_auth_code", newToken()).fluentPut("expires_in", 1200).toJSONString());
                break;
            case "/cgi-bin/service/get_permanent_code":
                permanentCode(ex, in);
                break;
            case "/cgi-bin/service/get_corp_token":
                StubServer.json(ex, 200, ok().fluentPut("access_token", newToken()).fluentPut("expires_in", 7200).toJSONString());
                break;
            case "/cgi-bin/service/corpid_to_opencorpid":
                if (isBlank(in.getString("corpid"))) {
                    error(ex, 2000002, "corpid invalid");
                } else {
                    StubServer.json(ex, 200, ok().fluentPut("open_corpid", in.getString("corpid")).toJSONString());
                }
                break;
            case "/cgi-bin/user/getuserinfo":
            case "/cgi-bin/service/getuserinfo3rd":
            case "/cgi-bin/service/auth/getuserinfo3rd":
                userInfo(ex, query.get("code"));
                break;
            case "/cgi-bin/user/getuserdetail":
            case "/cgi-bin/service/getuserdetail3rd":
            case "/cgi-bin/service/auth/getuserdetail3rd":
                userDetail(ex, in.getString("user_ticket"));
                break;
            case "/cgi-bin/user/getuserid":
                userByMobile(ex, in.getString("mobile"));
                break;
            case "/cgi-bin/message/send":
                if (isBlank(in.getString("msgtype"))) {
                    error(ex, 41008, "missing msgtype");
                } else {
                    System.out.println("wxcp message accepted: " + body);
                    synchronized (sent) {
                        sent.add(in);
                    }
                    StubServer.json(ex, 200, ok().fluentPut("invaliduser", "").fluentPut("msgid", newToken()).toJSONString());
                }
                break;
            default:
                error(ex, 60011, "no privilege to access/modify contact/party/agent: " + path);
                break;
        }
    }

    private void addMember(HttpExchange ex, JSONObject in) throws IOException {
        if (isBlank(in.getString("userid"))) {
            error(ex, 41009, "missing userid");
            return;
        }
        if (isBlank(in.getString("corpid"))) {
            in.put("corpid", DEFAULT_CORP);
        }
        members.put(in.getString("userid"), in);
        StubServer.json(ex, 200, ok().toJSONString());
    }

    /** The user the code names (the code is the user id), with a ticket naming the same user. */
    private void userInfo(HttpExchange ex, String code) throws IOException {
        if (isBlank(code)) {
            error(ex, 40029, "invalid code");
            return;
        }
        JSONObject member = members.get(code);
        JSONObject out = ok()
                .fluentPut("CorpId", member == null ? DEFAULT_CORP : member.getString("corpid"))
                .fluentPut("UserId", code)
                .fluentPut("DeviceId", "")
                .fluentPut("user_ticket", "ticket-" + code)
                .fluentPut("expires_in", 1800);
        // The third-party form answers the same names in lower case.
        out.put("corpid", out.get("CorpId"));
        out.put("userid", code);
        StubServer.json(ex, 200, out.toJSONString());
    }

    /** The details of the user the ticket names. */
    private void userDetail(HttpExchange ex, String ticket) throws IOException {
        if (isBlank(ticket) || !ticket.startsWith("ticket-")) {
            error(ex, 40129, "invalid user_ticket");
            return;
        }
        String userid = ticket.substring("ticket-".length());
        JSONObject member = members.get(userid);
        JSONObject out = ok().fluentPut("userid", userid)
                .fluentPut("corpid", member == null ? DEFAULT_CORP : member.getString("corpid"));
        if (member != null) {
            out.put("mobile", member.getString("mobile"));
            out.put("name", member.getString("name"));
        }
        StubServer.json(ex, 200, out.toJSONString());
    }

    private void userByMobile(HttpExchange ex, String mobile) throws IOException {
        for (JSONObject member : members.values()) {
            if (mobile != null && mobile.equals(member.getString("mobile"))) {
                StubServer.json(ex, 200, ok().fluentPut("userid", member.getString("userid")).toJSONString());
                return;
            }
        }
        error(ex, 46004, "user no exist");
    }

    private void permanentCode(HttpExchange ex, JSONObject in) throws IOException {
        if (isBlank(in.getString("auth_code"))) {
            error(ex, 40078, "invalid auth_code");
            return;
        }
        // The code names the authorizing corp.
        String corp = in.getString("auth_code");
        JSONObject agent = new JSONObject().fluentPut("agentid", 1000001).fluentPut("name", "stub-app");
        JSONObject out = ok()
                .fluentPut("access_token", newToken())
                .fluentPut("expires_in", 7200)
                .fluentPut("permanent_code", "permanent-" + corp)
                .fluentPut("auth_corp_info", new JSONObject().fluentPut("corpid", corp).fluentPut("corp_name", corp))
                .fluentPut("auth_info", new JSONObject().fluentPut("agent", new JSONArray().fluentAdd(agent)));
        StubServer.json(ex, 200, out.toJSONString());
    }

    private String newToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return token;
    }

    private static JSONObject ok() {
        return new JSONObject(true).fluentPut("errcode", 0).fluentPut("errmsg", "ok");
    }

    private static void error(HttpExchange ex, int errcode, String errmsg) throws IOException {
        StubServer.json(ex, 200, new JSONObject(true).fluentPut("errcode", errcode).fluentPut("errmsg", errmsg).toJSONString());
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
