/*
 * Signs in a customer the test inserts, keeps the returned token in a field, and sends every later
 * request through call with that token. It then checks point granting against the seeded
 * SPORT_CLOCK value, doctor-team signing before and after a contract, the newest version for an
 * app name, and acceptance of a tracking event. The doctor team, two versions and the customer are
 * inserted up front. The finally block removes those rows and everything the calls wrote for the
 * customer.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user end for a signed-in customer (/user/loginInfo/userLogin): /user/crm/point/getPointsConfig,
 * verifyTodayCanGrantPoint, grantPoint (twice, once with an unknown item); /user/customerSigning/insertCustomerSigning
 * (twice: the second is refused), isContractedDoctorTeam; /user/VersionUpdate/getVersionUpdate;
 * /user/BuryingPoint/received (forwarded to the stand-in). The points configuration is the schema's seed; the doctor team
 * and the versions are operation data the test adds and removes.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PointSigningVersionBuryingPointTest {

    private static final String PLATFORM = "user_end";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Null until the login call, so that request goes out without the AuthorizationToken header.
     * JUnit makes a new instance for each test method, so the field starts null on every run.
     */
    private String token;

    @Test
    void grantPoint_insertCustomerSigning_getVersionUpdate_received() {
        // The phone is 133 followed by an eight-digit remainder of nanoTime, and the app name
        // carries it so the version rows belong to this run.
        long phone = 13300000000L + System.nanoTime() % 100000000L;
        String app = "app" + phone;
        // The points value is read from the seed rather than written into the test, so the grant
        // checks follow whatever the schema holds.
        int points = jdbc.queryForObject("SELECT points FROM points_config WHERE config_item = 'SPORT_CLOCK' LIMIT 1", Integer.class);
        // The team id is the current maximum plus one; it is given explicitly in the insert and
        // reused for signing and cleanup.
        Long teamId = jdbc.queryForObject("SELECT COALESCE(MAX(id), 0) + 1 FROM doctor_team", Long.class);
        jdbc.update("INSERT INTO doctor_team (id, name, doctor_id, doctor_name, shop_id, status, is_del) VALUES (?, '签约测试团队', 1, '医生', 1, 1, 0)", teamId);
        // The newer version, 110, is a day old and the older, 100, is two days old, so asking with
        // versionCode 100 must return 1.1.0.
        jdbc.update("INSERT INTO version_update (app_name, version_code, version_name, download_url, update_install, is_del, create_time) VALUES (?, '100', '1.0.0', 'http://d/1.apk', 0, 0, NOW() - INTERVAL 2 DAY), (?, '110', '1.1.0', 'http://d/2.apk', 1, 0, NOW() - INTERVAL 1 DAY)", app, app);
        jdbc.update("INSERT INTO customer (name, telephone, customer_status, is_del) VALUES (?, ?, 0, 0)", "积分测试", phone);
        Long id = jdbc.queryForObject("SELECT id FROM customer WHERE telephone = ?", Long.class, phone);
        try {
            JSONObject phoneOnly = new JSONObject();
            phoneOnly.put("phone", phone);
            token = call(HttpMethod.POST, "/user/loginInfo/userLogin", phoneOnly).getJSONObject("data").getString("token");

            JSONObject config = call(HttpMethod.GET, "/user/crm/point/getPointsConfig?customerId=" + id + "&date=2026-01-01", null);
            assertTrue(config.getJSONObject("data").getJSONArray("pointsConfigVOS").toJSONString().contains("SPORT_CLOCK"), config.toJSONString());
            JSONObject grant = new JSONObject();
            grant.put("configItem", "SPORT_CLOCK");
            grant.put("customerId", id);
            grant.put("dataId", 11);
            // verify returns the points a grant would give: the full value before granting, and
            // zero after one grant on the same day. An unknown item also grants zero.
            assertEquals(points, call(HttpMethod.POST, "/user/crm/point/verifyTodayCanGrantPoint", grant).getIntValue("data"));
            assertEquals(points, call(HttpMethod.POST, "/user/crm/point/grantPoint", grant).getIntValue("data"));
            assertEquals(0, call(HttpMethod.POST, "/user/crm/point/verifyTodayCanGrantPoint", grant).getIntValue("data"));
            grant.put("configItem", "NO_SUCH_ITEM");
            assertEquals(0, call(HttpMethod.POST, "/user/crm/point/grantPoint", grant).getIntValue("data"));
            // The sum over all detail rows equals one grant, so neither the repeated check nor the
            // unknown item wrote a row.
            assertEquals(points, jdbc.queryForObject("SELECT SUM(points) FROM customer_point_detail WHERE customer_id = ?", Integer.class, id));

            assertFalse(call(HttpMethod.GET, "/user/customerSigning/isContractedDoctorTeam?customerId=" + id, null).getBoolean("data"));
            JSONObject signing = new JSONObject();
            signing.put("customerId", id);
            signing.put("signingDoctorId", 1);
            signing.put("signingTeamId", teamId);
            assertTrue(call(HttpMethod.POST, "/user/customerSigning/insertCustomerSigning", signing).getBoolean("data"));
            // A second signing is refused with a message, and the customer's doctor_id becomes the
            // signing doctor, 1.
            assertEquals("已签约医生，请勿重复签约", call(HttpMethod.POST, "/user/customerSigning/insertCustomerSigning", signing).getString("msg"));
            assertTrue(call(HttpMethod.GET, "/user/customerSigning/isContractedDoctorTeam?customerId=" + id, null).getBoolean("data"));
            assertEquals(1L, jdbc.queryForObject("SELECT doctor_id FROM customer WHERE id = ?", Long.class, id));

            JSONObject version = call(HttpMethod.GET, "/user/VersionUpdate/getVersionUpdate?appName=" + app + "&versionCode=100", null).getJSONObject("data");
            assertEquals("1.1.0", version.getString("versionName"));

            JSONObject event = new JSONObject();
            event.put("event", "open");
            event.put("page", "home");
            JSONObject received = call(HttpMethod.POST, "/user/BuryingPoint/received", event);
            // Only success is checked; the assertion message carries the whole response.
            assertTrue(received.getBoolean("success"), received.toJSONString());
        } finally {
            // Point details, signings and login records go before the customer they reference,
            // then the version rows and the team.
            jdbc.update("DELETE FROM customer_point_detail WHERE customer_id = ?", id);
            jdbc.update("DELETE FROM customer_signing WHERE customer_id = ?", id);
            jdbc.update("DELETE FROM login_record WHERE user_id = ?", id);
            jdbc.update("DELETE FROM customer WHERE id = ?", id);
            jdbc.update("DELETE FROM version_update WHERE app_name = ?", app);
            jdbc.update("DELETE FROM doctor_team WHERE id = ?", teamId);
        }
    }

    /**
     * Builds each request with the platform header, plus the token from the field once it is set.
     * A null body sends no content, and the response is parsed as JSON.
     */
    private JSONObject call(HttpMethod method, String path, JSONObject body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("platform", PLATFORM);
        if (token != null) {
            headers.set("AuthorizationToken", token);
        }
        HttpEntity<String> entity = new HttpEntity<>(body == null ? null : body.toJSONString(), headers);
        return JSONObject.parseObject(rest.exchange(path, method, entity, String.class).getBody());
    }
}
