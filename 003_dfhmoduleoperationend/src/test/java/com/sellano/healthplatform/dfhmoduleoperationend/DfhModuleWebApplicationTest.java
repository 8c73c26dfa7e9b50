package com.sellano.healthplatform.dfhmoduleoperationend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * Starts the whole program on this machine's MariaDB, Redis and RabbitMQ, as the README's start
 * command does, and calls the wiring checks.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DfhModuleWebApplicationTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void startsAndAnswersTheWiringChecks() {
        assertTrue(rest.getForObject("/test/getDate", String.class)
                .matches("user服务：\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        JSONObject redis = JSONObject.parseObject(rest.getForObject("/test/testRedis1", String.class));
        assertTrue(redis.getBoolean("success"));
        assertEquals("test1", redis.getString("data"));

        String first = JSONObject.parseObject(rest.getForObject("/test/genId", String.class)).getString("data");
        String second = JSONObject.parseObject(rest.getForObject("/test/genId", String.class)).getString("data");
        assertTrue(first.matches("\\d+"));
        assertNotEquals(first, second);
    }
}
