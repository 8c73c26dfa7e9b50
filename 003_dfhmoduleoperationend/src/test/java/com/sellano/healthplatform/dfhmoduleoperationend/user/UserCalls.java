package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * A customer of its own (a family with one main customer, added in the database with a phone made from the clock)
 * signed in at /user/loginInfo/userLogin as the user end's app does; calls carry its token and the platform header.
 * {@link #remove()} deletes the customer, its family and its login records.
 */
final class UserCalls {

    static final String PLATFORM = "user_end";

    final long phone = 13300000000L + System.nanoTime() % 100_000_000L;

    final long id;

    final long familyId;

    private final TestRestTemplate rest;

    private final JdbcTemplate jdbc;

    private final String token;

    UserCalls(TestRestTemplate rest, JdbcTemplate jdbc) {
        this.rest = rest;
        this.jdbc = jdbc;
        jdbc.update("INSERT INTO family (family_name, is_del) VALUES (?, 0)", "家" + phone);
        familyId = jdbc.queryForObject("SELECT id FROM family WHERE family_name = ?", Long.class, "家" + phone);
        jdbc.update("INSERT INTO customer (name, telephone, sale_id, family_id, if_main_customer, customer_status, is_del) VALUES (?, ?, 1, ?, 1, 0, 0)",
                "客" + phone % 10000, phone, familyId);
        id = jdbc.queryForObject("SELECT id FROM customer WHERE telephone = ?", Long.class, phone);
        JSONObject login = new JSONObject();
        login.put("phone", phone);
        token = ((JSONObject) ok(call(HttpMethod.POST, "/user/loginInfo/userLogin", login, null))).getString("token");
    }

    /** The whole answer (success, msg, data) of a JSON POST; {} placeholders in the path take the vars. */
    JSONObject post(String path, Object body, Object... vars) {
        return call(HttpMethod.POST, path, body, token, vars);
    }

    /** The whole answer of a GET; the path carries its query, {} placeholders take the vars. */
    JSONObject get(String path, Object... vars) {
        return call(HttpMethod.GET, path, null, token, vars);
    }

    /** The whole answer of a multipart POST with the bytes as the form part of the given name. */
    JSONObject upload(String path, String part, String filename, byte[] content) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add(part, new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return filename;
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        headers.set("platform", PLATFORM);
        headers.set("AuthorizationToken", token);
        return JSON.parseObject(rest.postForObject(path, new HttpEntity<>(form, headers), String.class));
    }

    /** The data of a successful answer; fails on any other. */
    static Object ok(JSONObject answer) {
        assertTrue(answer != null && answer.getBooleanValue("success"), String.valueOf(answer));
        return answer.get("data");
    }

    void remove() {
        jdbc.update("DELETE FROM login_record WHERE user_id = ?", id);
        jdbc.update("DELETE FROM customer WHERE id = ?", id);
        jdbc.update("DELETE FROM family WHERE id = ?", familyId);
    }

    private JSONObject call(HttpMethod method, String path, Object body, String withToken, Object... vars) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("platform", PLATFORM);
        if (withToken != null) {
            headers.set("AuthorizationToken", withToken);
        }
        HttpEntity<String> entity = new HttpEntity<>(body == null ? null : JSON.toJSONString(body), headers);
        return JSON.parseObject(rest.exchange(path, method, entity, String.class, vars).getBody());
    }
}
