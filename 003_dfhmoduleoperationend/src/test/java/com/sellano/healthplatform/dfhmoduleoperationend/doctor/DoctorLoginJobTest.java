/*
 * Drives a doctor's session against the running service. A doctor is created through the operation
 * end, and a wrong password is refused. A correct sign-in stores its token in Redis, and two
 * status changes leave the last one both reported and in login_record. Signing out removes the
 * token. Redis and the database are read directly to check what the endpoints wrote, and the
 * doctor's rows are removed in the finally block even when an assertion fails.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.doctor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.globalrediskey.GlobalRedisKey;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpHeaders;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * /doctor/loginInfo/doctorLogin, /doctor/loginRecord/updateDoctorStatus,
 * /doctor/loginRecord/getDoctorStatus, /doctor/loginInfo/loginOut, for a doctor the operation end
 * created.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DoctorLoginJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void doctorLoginUpdateDoctorStatusGetDoctorStatusLoginOut() {
        // The phone comes from the clock so repeated runs get different doctors; at most 99999999
        // is added, for example a remainder of 12345678 gives 13512345678, still eleven digits.
        long phone = 13500000000L + System.nanoTime() % 100000000L;
        // Created before the try, so the finally block always has a staff id to remove.
        long staffId = DoctorSignIn.createDoctor(rest, jdbc, phone);
        try {
            // a wrong password is refused
            JSONObject wrong = new JSONObject();
            wrong.put("phone", phone);
            wrong.put("password", "Wrong@999");
            assertFalse(DoctorSignIn.post(rest, "/doctor/loginInfo/doctorLogin", wrong, DoctorSignIn.headers(DoctorSignIn.PLATFORM, null)).getBoolean("success"));

            HttpHeaders doctor = DoctorSignIn.signIn(rest, phone);
            String token = doctor.getFirst("AuthorizationToken");
            // The token is stored under the doctor platform's login key prefix followed by the
            // token itself; the same key is checked again after sign-out.
            assertNotNull(JedisUtils.get(GlobalRedisKey.getLoginTokenRedisKey(DoctorSignIn.PLATFORM) + token));

            // Setting 1 and then 2 checks that the later status is the one kept, not the first.
            for (int status : new int[] {1, 2}) {
                JSONObject change = new JSONObject();
                change.put("staffId", staffId);
                change.put("recordStatus", status);
                DoctorSignIn.call(rest, "/doctor/loginRecord/updateDoctorStatus", change, doctor);
            }
            JSONObject status = DoctorSignIn.get(rest, "/doctor/loginRecord/getDoctorStatus?staffId={id}", doctor, staffId);
            assertEquals(2, status.getJSONObject("data").getIntValue("recordStatus"), status.toJSONString());
            // The newest login_record row for the doctor client (end = 3, the client code the role
            // was given) must hold the status as well as the endpoint's answer.
            assertEquals(2, jdbc.queryForObject("SELECT record_status FROM login_record WHERE user_id = ? AND `end` = 3 ORDER BY id DESC LIMIT 1", Integer.class, staffId));

            // an unknown staff id is refused
            JSONObject unknown = new JSONObject();
            unknown.put("staffId", -1L);
            unknown.put("recordStatus", 1);
            assertFalse(DoctorSignIn.post(rest, "/doctor/loginRecord/updateDoctorStatus", unknown, doctor).getBoolean("success"));

            JSONObject out = new JSONObject();
            out.put("phone", phone);
            out.put("token", token);
            // Sign-out takes the phone and token in the body as well as the token header, after
            // which the Redis key must be gone.
            DoctorSignIn.call(rest, "/doctor/loginInfo/loginOut", out, doctor);
            assertNull(JedisUtils.get(GlobalRedisKey.getLoginTokenRedisKey(DoctorSignIn.PLATFORM) + token));
        } finally {
            DoctorSignIn.removeDoctor(jdbc, staffId);
        }
    }
}
