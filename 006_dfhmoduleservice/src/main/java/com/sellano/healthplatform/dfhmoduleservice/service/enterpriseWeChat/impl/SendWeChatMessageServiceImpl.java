/*
 * Talks to the enterprise WeChat HTTP API whose base URL and credentials come from wx.cp
 * properties. Sending a message first fetches a fresh access token with the corp secret through
 * getAccessToken (HttpURLConnection). It then builds the textcard JSON by hand, passing each
 * caller value through escapeJson, and POSTs it. Looking up a user fetches a token with the
 * contacts secret through getSecretKey (Unirest), then posts the phone number to user/getuserid.
 * Tokens are not cached, and most failures come back as null rather than as exceptions.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.enterpriseWeChat.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleservice.entity.enterpriseWeChat.AccessToken;
import com.sellano.healthplatform.dfhmoduleservice.service.enterpriseWeChat.SendWeChatMessageService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import kong.unirest.HttpResponse;
import kong.unirest.Unirest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class SendWeChatMessageServiceImpl implements SendWeChatMessageService {
    private static final Logger log = LoggerFactory.getLogger(SendWeChatMessageServiceImpl.class);
    private static final String MSGTYPE = "text";
    private static final String TOPARTY = "@all";
    @Value("${wx.cp.configs.agentId}")
    private String agentId;
    @Value("${wx.cp.configs.corpId}")
    private String CORPID;
    @Value("${wx.cp.configs.corpsecret}")
    private String CORPSECRET;
    @Value("${wx.cp.configs.contactsSecret}")
    private String CONTACTSMANAGEMENTPASSES;
    /**
     * The token endpoint path is appended to the base URL when the value is injected.
     */
    @Value("${wx.cp.baseUrl}/cgi-bin/gettoken")
    private String ACCESS_TOKEN_URL;
    /**
     * Ends with "access_token=", so the token is appended directly to form the send URL.
     */
    @Value("${wx.cp.baseUrl}/cgi-bin/message/send?access_token=")
    private String CREATE_SESSION_URL;
    @Value("${wx.cp.baseUrl}")
    private String wxCpBaseUrl;

    /**
     * 获取access_token
     *
     * @param corpsecret
     * @return
     */
    public AccessToken getAccessToken(String corpsecret) {
        AccessToken token = new AccessToken();
        // The secret argument decides which application's token is issued; sendWeChatMessage
        // passes CORPSECRET.
        String url = ACCESS_TOKEN_URL + "?corpid=" + CORPID + "&corpsecret=" + corpsecret;
        try {
            URL getUrl = new URL(url);
            HttpURLConnection http = (HttpURLConnection) getUrl.openConnection();
            http.setRequestMethod("GET");
            http.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");

            http.setDoOutput(true);
            http.setDoInput(true);
            http.connect();
            String message;
            // The stream is closed by try-with-resources, and the finally block disconnects even
            // if reading fails.
            try (InputStream inputStream = http.getInputStream()) {
                message = new String(inputStream.readAllBytes(), "UTF-8");
            } finally {
                http.disconnect();
            }
            JSONObject json = JSONObject.parseObject(message);
            token.setAccess_token(json.getString("access_token"));
            // If expires_in is absent, new Integer(null) throws NumberFormatException;
            // access_token has already been set, so the token keeps it and expires_in stays unset.
            token.setExpires_in(new Integer(json.getString("expires_in")));
        } catch (MalformedURLException e) {

            // Each caught failure falls through to return the token with whatever fields were set,
            // possibly none.
            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } catch (NumberFormatException e) {

            e.printStackTrace();
        }
        return token;
    }

    @Override
    public JSONObject sendWeChatMessage(String toUser, String toParty, String toTag, String content, String safe, String attendanceDetailsUrl) {
        // A new token is requested on every send; if that failed, the URL below ends with the text
        // "null".
        AccessToken accessToken = getAccessToken(CORPSECRET);
        String ACCESS_TOKEN = accessToken.getAccess_token();
        String url = CREATE_SESSION_URL + ACCESS_TOKEN;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{");
        stringBuffer.append("\"touser\":" + "\"" + escapeJson(toUser) + "\",");
        stringBuffer.append("\"toparty\":" + "\"" + escapeJson(toParty) + "\",");
        stringBuffer.append("\"totag\":" + "\"" + escapeJson(toTag) + "\",");
        stringBuffer.append("\"agentid\":" + "\"" + agentId + "\",");
        stringBuffer.append("\"msgtype\":\"textcard\"" + ",");
        stringBuffer.append("\"textcard\":{");
        // The title is the content prefixed with "+", and the description repeats the same content
        // wrapped in a highlight div.
        stringBuffer.append("\"title\":" + "\"" + "+" + escapeJson(content) + "\"" + ",");
        stringBuffer.append("\"description\":" + "\"" + "<div class='highlight' >" + escapeJson(content) + "</div> \"" + ",");
        stringBuffer.append("\"url\":" + "\"" + escapeJson(attendanceDetailsUrl) + "\"" + ",");
        stringBuffer.append("\"btntxt\":" + "\"" + "详情" + "\"");
        stringBuffer.append("}");
        stringBuffer.append(",\"safe\":" + "\"" + escapeJson(safe) + "\"" + ",");
        stringBuffer.append("\"debug\":" + "\"" + 1 + "\"");
        stringBuffer.append("}");

        String json = stringBuffer.toString();
        log.info("请求参数:{}", json);
        try {
            URL postUrl = new URL(url);
            HttpURLConnection http = (HttpURLConnection) postUrl.openConnection();
            http.setRequestMethod("POST");
            http.setRequestProperty("Content-Type",
                    "application/json;charset=UTF-8");
            http.setDoOutput(true);
            http.setDoInput(true);
            http.setConnectTimeout(30000); // 连接超时30秒
            http.setReadTimeout(30000); // 读取超时30秒
            http.connect();
            String result;
            // The body is written before the response is read; an HTTP error status makes
            // getInputStream throw, which is caught below and ends in null.
            try (OutputStream outputStream = http.getOutputStream()) {

                outputStream.write(json.getBytes("UTF-8"));
                outputStream.flush();
                try (InputStream inputStream = http.getInputStream()) {
                    result = new String(inputStream.readAllBytes(), "UTF-8");
                }
            }
            log.info("请求返回结果:" + result);
            JSONObject jsonObject = JSONObject.parseObject(result);
            // The parsed response is returned only when it contains errmsg; otherwise, and after
            // any exception, the method returns null, so callers must handle null.
            if (null != jsonObject) {
                if (null != jsonObject.getString("errmsg")) {
                    return jsonObject;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 转义字符串以便安全拼接到JSON字符串值中
     */
    private static String escapeJson(String value) {
        // JSON-encodes the value as a string literal and strips the outer quotes, e.g. a"b becomes
        // "a\"b" then a\"b; a null argument turns into the text null.
        String quoted = JSON.toJSONString(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    public String getSecretKey(String corpSecret) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("corpid", CORPID);
        jsonObject.put("corpsecret", corpSecret);
        // The JSONObject serves as the query-parameter map, so Unirest sends corpid and corpsecret
        // as URL query values.
        HttpResponse<String> response = Unirest.get(ACCESS_TOKEN_URL)
                .queryString(jsonObject)
                .asString();
        JSONObject json = JSONObject.parseObject(response.getBody());
        // Returns the access_token field, or null when the response has none.
        if (null != response.getBody() && null != json.getString("access_token")) {
            return json.getString("access_token");
        }
        return null;
    }

    @Override
    public String getUserid(String phone) {
        String accessToken = getSecretKey(CONTACTSMANAGEMENTPASSES);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("access_token", accessToken);
        JSONObject body = new JSONObject();
        // Spaces are removed from the number before sending, e.g. "12 34" becomes "1234".
        body.put("mobile", phone.replaceAll(" ", ""));
        HttpResponse<String> response = Unirest.post(wxCpBaseUrl + "/cgi-bin/user/getuserid")
                .queryString(jsonObject)
                .body(body.toString())
                .asString();

        JSONObject json = JSONObject.parseObject(response.getBody());
        // The full response is logged at warn level for every lookup, whether it succeeds or
        // fails.
        log.warn(json.toJSONString());
        if (null != response.getBody() && null != json.getString("userid")) {
            return json.getString("userid");
        }
        return null;
    }
}
