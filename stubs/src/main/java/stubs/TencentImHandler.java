/*
 * Answers each call by reading its path, query and body, then, under the handler's lock, checking
 * the usersig, parsing the body, picking or creating the per-sdkappid state and dispatching on the
 * path to one service method. Each service method returns an OK or FAIL answer built by ok or
 * fail, and a path with no service gets a 404. The admin field is set on every call and read by
 * the send methods as the default sender, so it depends on that lock being held from checkSig
 * through dispatch.
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Stands in for Tencent Cloud IM's server REST API (console.tim.qq.com "/v4/..."), as called by the
 * service module's IM services (IMPushAccountServiceImpl, IMPushMsgServiceImpl, IMGroupServiceImpl,
 * IMAccountServiceImpl.pushNewAccount, AsyncTask.checkMembers) at the setting tencent.imUrl /
 * projprops.tencent-im-url = ${stubs}/tencent-im.
 * <p>
 * Every call carries sdkappid, identifier and usersig in its query. The usersig is checked as the
 * real service does: base64 with "* - _" for "+ / =", zlib, a JSON of TLS.* fields whose TLS.sig is
 * the HMAC-SHA256 of "TLS.identifier/sdkappid/time/expire" lines under the application's key (the
 * key that TencentSigUtils signs with, i.e. im_application.app_sdk_key of the application). The keys
 * of the applications this stand-in knows are its setting: system property tencent.im.apps or
 * environment TENCENT_IM_APPS, "sdkappid:key[,sdkappid:key...]", default "1400000000:local-im-key".
 * <p>
 * Only the services the program calls are here: account import, single-chat send, and the group
 * services create, mute, add/delete member, member list, group and system messages, destroy. It
 * keeps, per sdkappid, the imported accounts, the single-chat messages per conversation and the
 * groups with their members and messages, and answers from them (unknown accounts, groups, muted
 * senders and non-members are refused with the real service's error codes). Nothing is persisted.
 */
public class TencentImHandler implements HttpHandler {

    private final Map<String, String> keys = new HashMap<>();

    /** Everything kept, by sdkappid. */
    private final Map<String, App> apps = new HashMap<>();

    private long nextGroupNo = 1;

    /** The identifier of the call being answered. */
    private String admin;

    public TencentImHandler() {
        String setting = System.getProperty("tencent.im.apps", System.getenv().getOrDefault("TENCENT_IM_APPS", "1400000000:local-im-key"));
        for (String pair : setting.split(",")) {
            int i = pair.indexOf(':');
            if (i > 0) {
                keys.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
            }
        }
    }

    /** One IM application's state. */
    private static class App {
        final Set<String> accounts = new HashSet<>();
        /** Single-chat messages by conversation "a|b" (accounts sorted). */
        final Map<String, List<JSONObject>> c2c = new HashMap<>();
        final Map<String, Group> groups = new LinkedHashMap<>();
    }

    private static class Group {
        String id;
        String type;
        JSONObject info;
        /** Members by account: Role, JoinTime, MsgSeq, MsgFlag, LastSendMsgTime, ShutUpUntil. */
        final Map<String, JSONObject> members = new LinkedHashMap<>();
        final List<JSONObject> messages = new ArrayList<>();
        long nextSeq = 1;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = StubServer.subPath(ex);
        Map<String, String> q = StubServer.query(ex);
        String body = StubServer.body(ex);
        JSONObject answer;
        synchronized (this) {
            answer = answer(path, q, body);
        }
        if (answer == null) {
            StubServer.json(ex, 404, fail(60003, "no such service in this stand-in: " + path).toJSONString());
            return;
        }
        System.out.println("tencent-im: " + path + " -> " + answer.getString("ActionStatus") + " " + answer.getIntValue("ErrorCode"));
        StubServer.json(ex, 200, answer.toJSONString());
    }

    private JSONObject answer(String path, Map<String, String> q, String body) {
        String sdkAppId = q.getOrDefault("sdkappid", "");
        JSONObject authError = checkSig(sdkAppId, q.get("identifier"), q.get("usersig"));
        if (authError != null) {
            return authError;
        }
        JSONObject req;
        try {
            req = body.isBlank() ? new JSONObject() : JSON.parseObject(body);
        } catch (RuntimeException e) {
            return fail(90001, "JSON 格式解析失败");
        }
        App app = apps.computeIfAbsent(sdkAppId, k -> new App());
        // The administrator who signs the call is an account of the application, and the sender of
        // what is sent without a From_Account.
        admin = q.get("identifier");
        // Any identifier whose usersig checks out is taken as the administrator and added as an
        // account, unlike Tencent IM, which refuses calls whose identifier is not an App
        // administrator.
        app.accounts.add(admin);
        switch (path) {
            case "/v4/im_open_login_svc/multiaccount_import":
                return multiAccountImport(app, req);
            case "/v4/openim/sendmsg":
                return sendMsg(app, req);
            case "/v4/group_open_http_svc/create_group":
                return createGroup(app, req);
            case "/v4/group_open_http_svc/forbid_send_msg":
                return forbidSendMsg(app, req);
            case "/v4/group_open_http_svc/add_group_member":
                return addGroupMember(app, req);
            case "/v4/group_open_http_svc/delete_group_member":
                return deleteGroupMember(app, req);
            case "/v4/group_open_http_svc/get_group_member_info":
                return getGroupMemberInfo(app, req);
            case "/v4/group_open_http_svc/send_group_msg":
                return sendGroupMsg(app, req);
            case "/v4/group_open_http_svc/send_group_system_notification":
                return sendGroupSystemNotification(app, req);
            case "/v4/group_open_http_svc/destroy_group":
                return destroyGroup(app, req);
            default:
                return null;
        }
    }

    // ---- the user sig ----

    /** Null when the sig is good for this sdkappid and identifier, else the error answer. */
    private JSONObject checkSig(String sdkAppId, String identifier, String userSig) {
        if (sdkAppId.isEmpty() || identifier == null || userSig == null) {
            return fail(70003, "sdkappid, identifier and usersig are required");
        }
        String key = keys.get(sdkAppId);
        if (key == null) {
            return fail(70016, "密钥不存在: sdkappid " + sdkAppId);
        }
        JSONObject doc;
        try {
            byte[] packed = Base64.getDecoder().decode(userSig.replace('*', '+').replace('-', '/').replace('_', '='));
            Inflater inflater = new Inflater();
            inflater.setInput(packed);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buf, 0, n);
            }
            inflater.end();
            doc = JSON.parseObject(out.toString(StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | DataFormatException e) {
            return fail(70003, "UserSig 非法");
        }
        if (doc == null || doc.getString("TLS.sig") == null) {
            return fail(70003, "UserSig 非法");
        }
        if (!identifier.equals(doc.getString("TLS.identifier"))) {
            return fail(70013, "请求中的 UserID 与生成 UserSig 时使用的 UserID 不匹配");
        }
        if (!sdkAppId.equals(doc.getString("TLS.sdkappid"))) {
            return fail(70014, "请求中的 SDKAppID 与生成 UserSig 时使用的 SDKAppID 不匹配");
        }
        long time = doc.getLongValue("TLS.time");
        long expire = doc.getLongValue("TLS.expire");
        if (time + expire < now()) {
            return fail(70001, "UserSig 已过期");
        }
        // The signed text never has a TLS.userbuf line, so a usersig made with a userbuf fails
        // here with 70009, whereas Tencent IM includes that line when checking and accepts such a
        // sig.
        String content = "TLS.identifier:" + identifier + "\n"
                + "TLS.sdkappid:" + sdkAppId + "\n"
                + "TLS.time:" + time + "\n"
                + "TLS.expire:" + expire + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] expected = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            byte[] given = Base64.getDecoder().decode(doc.getString("TLS.sig"));
            if (!MessageDigest.isEqual(expected, given)) {
                return fail(70009, "UserSig 验证失败");
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return fail(70009, "UserSig 验证失败");
        }
        return null;
    }

    // ---- accounts and single chat ----

    private JSONObject multiAccountImport(App app, JSONObject req) {
        JSONArray accounts = req.getJSONArray("Accounts");
        if (accounts == null || accounts.isEmpty()) {
            return fail(70402, "参数非法: Accounts 不能为空");
        }
        for (Object account : accounts) {
            app.accounts.add(String.valueOf(account));
        }
        JSONObject ok = ok();
        ok.put("FailAccounts", new JSONArray());
        return ok;
    }

    private JSONObject sendMsg(App app, JSONObject req) {
        String to = req.getString("To_Account");
        String from = req.getString("From_Account");
        if (to == null || !app.accounts.contains(to)) {
            return fail(90012, "To_Account 没有注册或不存在");
        }
        if (from != null && !app.accounts.contains(from)) {
            return fail(20003, "From_Account 无效或未导入");
        }
        if (req.get("MsgRandom") == null) {
            return fail(90005, "缺少 MsgRandom 字段");
        }
        JSONArray body = req.getJSONArray("MsgBody");
        if (body == null || body.isEmpty()) {
            return fail(90002, "MsgBody 不符合消息格式描述");
        }
        long msgTime = req.getLongValue("MsgTimeStamp") > 0 ? req.getLongValue("MsgTimeStamp") : now();
        String sender = from == null ? admin : from;
        String conversation = sender.compareTo(to) < 0 ? sender + "|" + to : to + "|" + sender;
        List<JSONObject> messages = app.c2c.computeIfAbsent(conversation, k -> new ArrayList<>());
        long seq = messages.size() + 1L;
        JSONObject msg = new JSONObject(true);
        msg.put("From_Account", sender);
        msg.put("To_Account", to);
        msg.put("MsgSeq", seq);
        msg.put("MsgRandom", req.get("MsgRandom"));
        msg.put("MsgTimeStamp", msgTime);
        msg.put("MsgKey", seq + "_" + req.get("MsgRandom") + "_" + msgTime);
        msg.put("MsgBody", body);
        msg.put("CloudCustomData", req.get("CloudCustomData"));
        messages.add(msg);
        JSONObject ok = ok();
        ok.put("MsgTime", msgTime);
        ok.put("MsgKey", msg.get("MsgKey"));
        ok.put("MsgSeq", seq);
        return ok;
    }

    // ---- groups ----

    private JSONObject createGroup(App app, JSONObject req) {
        String type = req.getString("Type");
        if (!List.of("Private", "Public", "ChatRoom", "AVChatRoom", "Work", "Meeting", "Community").contains(String.valueOf(type))) {
            return fail(10004, "Type 非法: " + type);
        }
        if (req.getString("Name") == null || req.getString("Name").isEmpty()) {
            return fail(10004, "Name 不能为空");
        }
        String owner = req.getString("Owner_Account");
        if (owner != null && !app.accounts.contains(owner)) {
            return fail(10019, "请求的用户帐号不存在: " + owner);
        }
        JSONArray memberList = req.getJSONArray("MemberList");
        if (memberList != null && !memberList.isEmpty() && "AVChatRoom".equals(type)) {
            return fail(10007, "直播群不支持创建时指定成员");
        }
        List<String> members = new ArrayList<>();
        if (memberList != null) {
            for (int i = 0; i < memberList.size(); i++) {
                String account = memberList.getJSONObject(i).getString("Member_Account");
                if (!app.accounts.contains(account)) {
                    return fail(10019, "请求的用户帐号不存在: " + account);
                }
                members.add(account);
            }
        }
        Group group = new Group();
        // Group ids are never given twice, also not after a restart of this stand-in.
        group.id = "@TGS#" + ("AVChatRoom".equals(type) ? "a" : "2")
                + Long.toString(System.currentTimeMillis() * 1000 + nextGroupNo++ % 1000, 36).toUpperCase();
        group.type = type;
        group.info = req;
        long now = now();
        if (owner != null) {
            group.members.put(owner, member("Owner", now));
        }
        for (String account : members) {
            group.members.putIfAbsent(account, member("Member", now));
        }
        app.groups.put(group.id, group);
        JSONObject ok = ok();
        ok.put("GroupId", group.id);
        return ok;
    }

    private static JSONObject member(String role, long joinTime) {
        JSONObject m = new JSONObject(true);
        m.put("Role", role);
        m.put("JoinTime", joinTime);
        m.put("MsgSeq", 0);
        m.put("MsgFlag", "AcceptAndNotify");
        m.put("LastSendMsgTime", 0);
        m.put("ShutUpUntil", 0);
        return m;
    }

    private Group group(App app, JSONObject req) {
        String groupId = req.getString("GroupId");
        return groupId == null ? null : app.groups.get(groupId);
    }

    private JSONObject forbidSendMsg(App app, JSONObject req) {
        Group group = group(app, req);
        if (group == null) {
            return fail(10010, "群组不存在或已解散");
        }
        long shutUpTime = req.getLongValue("ShutUpTime");
        JSONArray accounts = req.getJSONArray("Members_Account");
        if (accounts != null) {
            for (Object account : accounts) {
                JSONObject m = group.members.get(String.valueOf(account));
                if (m != null) {
                    m.put("ShutUpUntil", shutUpTime == 0 ? 0 : now() + shutUpTime);
                }
            }
        }
        return ok();
    }

    private JSONObject addGroupMember(App app, JSONObject req) {
        Group group = group(app, req);
        if (group == null) {
            return fail(10010, "群组不存在或已解散");
        }
        if ("AVChatRoom".equals(group.type)) {
            return fail(10007, "直播群不支持增加群成员");
        }
        JSONArray list = req.getJSONArray("MemberList");
        if (list == null || list.isEmpty()) {
            return fail(10004, "MemberList 不能为空");
        }
        JSONArray results = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            String account = list.getJSONObject(i).getString("Member_Account");
            int result;
            if (!app.accounts.contains(account)) {
                result = 0;
            } else if (group.members.containsKey(account)) {
                result = 2;
            } else {
                group.members.put(account, member("Member", now()));
                result = 1;
            }
            JSONObject r = new JSONObject(true);
            r.put("Member_Account", account);
            r.put("Result", result);
            results.add(r);
        }
        JSONObject ok = ok();
        ok.put("MemberList", results);
        return ok;
    }

    private JSONObject deleteGroupMember(App app, JSONObject req) {
        Group group = group(app, req);
        if (group == null) {
            return fail(10010, "群组不存在或已解散");
        }
        JSONArray accounts = req.getJSONArray("MemberToDel_Account");
        if (accounts == null || accounts.isEmpty()) {
            return fail(10004, "MemberToDel_Account 不能为空");
        }
        for (Object account : accounts) {
            group.members.remove(String.valueOf(account));
        }
        return ok();
    }

    private JSONObject getGroupMemberInfo(App app, JSONObject req) {
        Group group = group(app, req);
        if (group == null) {
            return fail(10010, "群组不存在或已解散");
        }
        JSONArray list = new JSONArray();
        group.members.forEach((account, m) -> {
            JSONObject item = new JSONObject(true);
            item.put("Member_Account", account);
            item.putAll(m);
            list.add(item);
        });
        JSONObject ok = ok();
        ok.put("MemberNum", list.size());
        ok.put("MemberList", list);
        return ok;
    }

    private JSONObject sendGroupMsg(App app, JSONObject req) {
        Group group = group(app, req);
        if (group == null) {
            return fail(10010, "群组不存在或已解散");
        }
        if (req.get("Random") == null) {
            return fail(10004, "缺少 Random 字段");
        }
        JSONArray body = req.getJSONArray("MsgBody");
        if (body == null || body.isEmpty()) {
            return fail(10004, "MsgBody 不能为空");
        }
        String from = req.getString("From_Account");
        long now = now();
        if (from != null) {
            JSONObject m = group.members.get(from);
            if (m == null && !"AVChatRoom".equals(group.type)) {
                return fail(10007, "操作权限不足: 发送者不是群成员");
            }
            if (m != null && m.getLongValue("ShutUpUntil") > now) {
                return fail(10017, "因被禁言而不能发送消息");
            }
            if (m != null) {
                m.put("LastSendMsgTime", now);
            }
        }
        JSONObject msg = new JSONObject(true);
        msg.put("From_Account", from == null ? admin : from);
        msg.put("MsgSeq", group.nextSeq++);
        msg.put("MsgRandom", req.get("Random"));
        msg.put("MsgTimeStamp", now);
        msg.put("MsgBody", body);
        msg.put("OnlineOnlyFlag", req.getIntValue("OnlineOnlyFlag"));
        group.messages.add(msg);
        JSONObject ok = ok();
        ok.put("MsgTime", now);
        ok.put("MsgSeq", msg.get("MsgSeq"));
        return ok;
    }

    private JSONObject sendGroupSystemNotification(App app, JSONObject req) {
        Group group = group(app, req);
        if (group == null) {
            return fail(10010, "群组不存在或已解散");
        }
        if (req.getString("Content") == null) {
            return fail(10004, "Content 不能为空");
        }
        JSONArray to = req.getJSONArray("ToMembers_Account");
        JSONObject notice = new JSONObject(true);
        notice.put("System", true);
        notice.put("ToMembers_Account", to == null ? new JSONArray(new ArrayList<>(group.members.keySet())) : to);
        notice.put("Content", req.getString("Content"));
        notice.put("MsgTimeStamp", now());
        group.messages.add(notice);
        return ok();
    }

    private JSONObject destroyGroup(App app, JSONObject req) {
        Group group = group(app, req);
        if (group == null) {
            return fail(10010, "群组不存在或已解散");
        }
        app.groups.remove(group.id);
        return ok();
    }

    // ---- answers ----

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JSONObject ok() {
        JSONObject o = new JSONObject(true);
        o.put("ActionStatus", "OK");
        o.put("ErrorCode", 0);
        o.put("ErrorInfo", "");
        return o;
    }

    private static JSONObject fail(int code, String info) {
        JSONObject o = new JSONObject(true);
        o.put("ActionStatus", "FAIL");
        o.put("ErrorCode", code);
        o.put("ErrorInfo", info);
        return o;
    }
}
