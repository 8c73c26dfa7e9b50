package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Calls the operation end as its app does: signed in at /operation/loginInfo/operationLogin with the account the
 * schema seeds (13800000000 / Admin@123), the token in AuthorizationToken and the platform header on every call.
 */
final class OperationCalls {

    static final String PLATFORM = "operation_end";

    static final long ADMIN_PHONE = 13800000000L;

    static final String ADMIN_PASSWORD = "Admin@123";

    private final TestRestTemplate rest;

    private final HttpHeaders headers;

    private OperationCalls(TestRestTemplate rest, HttpHeaders headers) {
        this.rest = rest;
        this.headers = headers;
    }

    /** The answer of operationLogin for the phone and password (not checked). */
    static JSONObject login(TestRestTemplate rest, long phone, String password) {
        JSONObject dto = new JSONObject();
        dto.put("phone", phone);
        dto.put("password", password);
        return JSON.parseObject(rest.postForObject("/operation/loginInfo/operationLogin", new HttpEntity<>(dto.toJSONString(), headers(null)), String.class));
    }

    /** Signed in as the seeded administrator. */
    static OperationCalls signIn(TestRestTemplate rest) {
        return signIn(rest, ADMIN_PHONE, ADMIN_PASSWORD);
    }

    /** Signed in as the staff member with the phone and password. */
    static OperationCalls signIn(TestRestTemplate rest, long phone, String password) {
        JSONObject answer = login(rest, phone, password);
        assertTrue(answer.getBooleanValue("success"), answer.toJSONString());
        return new OperationCalls(rest, headers(answer.getJSONObject("data").getString("token")));
    }

    /** The whole answer (success, msg, data) of a JSON POST; the path may carry a query. */
    JSONObject post(String path, Object body, Object... vars) {
        return JSON.parseObject(rest.exchange(path, HttpMethod.POST, new HttpEntity<>(JSON.toJSONString(body), headers), String.class, vars).getBody());
    }

    /** The whole answer of a JSON PUT. */
    JSONObject put(String path, String json) {
        return JSON.parseObject(rest.exchange(path, HttpMethod.PUT, new HttpEntity<>(json, headers), String.class).getBody());
    }

    /** The body of a JSON POST as bytes (an export answers with a file). */
    byte[] postForBytes(String path, Object body) {
        return rest.exchange(path, HttpMethod.POST, new HttpEntity<>(JSON.toJSONString(body), headers), byte[].class).getBody();
    }

    /** The whole answer of a GET; the path carries its query. */
    JSONObject get(String path, Object... vars) {
        return JSON.parseObject(getText(path, vars));
    }

    /** The body of a GET as it comes (a refused sign-in answers with plain text). */
    String getText(String path, Object... vars) {
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), String.class, vars).getBody();
    }

    /** The whole answer of a multipart POST with the bytes as the "file" part under the file name. */
    JSONObject upload(String path, String fileName, byte[] content) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return fileName;
            }
        });
        HttpHeaders multipart = new HttpHeaders();
        multipart.putAll(headers);
        multipart.setContentType(MediaType.MULTIPART_FORM_DATA);
        return JSON.parseObject(rest.postForObject(path, new HttpEntity<>(form, multipart), String.class));
    }

    /** The data of a successful answer; fails on any other. */
    static Object ok(JSONObject answer) {
        assertTrue(answer != null && answer.getBooleanValue("success"), String.valueOf(answer));
        return answer.get("data");
    }

    private static HttpHeaders headers(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("platform", PLATFORM);
        if (token != null) {
            headers.set("AuthorizationToken", token);
        }
        return headers;
    }
}
