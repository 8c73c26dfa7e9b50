/*
 * Boots the whole program on a random port and drives its /test endpoints through
 * TestRestTemplate. It checks the date strings, a Redis round trip, the id generator, the
 * cross-module QR-code lookups and the shape of the error response. JdbcTemplate is used only to
 * make sure the QR-code row those lookups read is present, so the second test passes whether or
 * not the database already holds it.
 */
package com.sellano.healthplatform.dfhmoduleoperationend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Starts the whole program on this machine's MariaDB, Redis and RabbitMQ, as the README's start
 * command does, and calls the wiring checks.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DfhModuleWebApplicationTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void startsAndAnswersTheWiringChecks() {
        // String.matches anchors at both ends, so the whole answer must be the prefix plus a
        // yyyy-MM-dd HH:mm:ss time and nothing else.
        assertTrue(rest.getForObject("/test/getDate", String.class)
                .matches("user服务：\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        // The endpoints answer with a JSON envelope (success, code, msg, data), parsed here with
        // fastjson and read field by field.
        JSONObject redis = JSONObject.parseObject(rest.getForObject("/test/testRedis1", String.class));
        assertTrue(redis.getBoolean("success"));
        assertEquals("test1", redis.getString("data"));

        // Two calls in a row must give different all-digit ids; their order or size relative to
        // each other is not checked.
        String first = JSONObject.parseObject(rest.getForObject("/test/genId", String.class)).getString("data");
        String second = JSONObject.parseObject(rest.getForObject("/test/genId", String.class)).getString("data");
        assertTrue(first.matches("\\d+"));
        assertNotEquals(first, second);
    }

    @Test
    void answersTheOtherModulesDatesTheQrCodeLookupsAndTheErrorResponse() {
        String time = " 端：\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";
        assertTrue(rest.getForObject("/test/doctorTestServiceGetDate", String.class).matches("dfhmoduledoctorend" + time));
        assertTrue(rest.getForObject("/test/moduleTestService", String.class).matches("dfh-module-web" + time));

        // The lookups all read type 1, source 924331152679718912; getOne wants exactly one such row.
        if (jdbc.queryForObject("SELECT COUNT(*) FROM q_r_code_info WHERE q_r_code_type = 1 AND q_r_code_source_id = ?",
                Integer.class, "924331152679718912") == 0) {
            // Reached only when the count is zero, so reruns on the same database never add a
            // second matching row.
            jdbc.update("INSERT INTO q_r_code_info (jump_path, q_r_code_type, q_r_code_url, code_parameter, q_r_code_source_id)"
                    + " VALUES (?, 1, ?, ?, ?)", "pages/index", "https://qr.example/1.png", "id=1", "924331152679718912");
        }
        JSONObject qr = JSONObject.parseObject(rest.getForObject("/test/getWxQrCode", String.class));
        assertTrue(qr.getBoolean("success"));
        // containsValue looks only at the top-level values of data, so the source id must be a
        // direct field of the returned object.
        assertTrue(qr.getJSONObject("data").containsValue("924331152679718912"), qr.toJSONString());
        for (String module : new String[]{"dfh-module-doctor-end", "dfh-module-sales-end"}) {
            // Each module name serves both as the path under /test/ and as the expected start of
            // the answer line, which must end with the entity's printed fields closing on
            // qRCodeSourceId.
            String line = JSONObject.parseObject(rest.getForObject("/test/" + module, String.class)).getString("data");
            assertTrue(line.matches(module + "连接数据库" + time + ",QRCodeInfoEntity\\(.*qRCodeSourceId=924331152679718912\\)"), line);
        }

        // The failure answer uses the same envelope as the success ones, so the same parsing reads
        // success false, code 0 and the message.
        JSONObject error = JSONObject.parseObject(rest.getForObject("/test/getWxQrCode1", String.class));
        assertEquals(false, error.getBoolean("success"));
        assertEquals(0, error.getIntValue("code"));
        assertEquals("123", error.getString("msg"));
    }
}
