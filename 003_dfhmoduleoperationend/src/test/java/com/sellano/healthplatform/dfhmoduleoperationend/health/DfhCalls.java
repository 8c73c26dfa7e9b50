package com.sellano.healthplatform.dfhmoduleoperationend.health;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;

import java.util.concurrent.ThreadLocalRandom;

import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * Calls an end's path signed in on that end and gives back the Response's data after checking success. The
 * health-data service behind these paths is the stand-in (stubs' DfhHandler), which keeps what it is sent for as
 * long as it runs, so each test works on a customer id of its own.
 */
final class DfhCalls {

    private DfhCalls() {
    }

    static long newCustomerId() {
        return ThreadLocalRandom.current().nextLong(100_000_000L, 900_000_000L);
    }

    static Object call(TestRestTemplate rest, String platform, HttpMethod method, String path, Object body) {
        ResponseEntity<String> response = rest.exchange(path, method,
                new HttpEntity<>(body == null ? null : JSON.toJSONString(body), SignedIn.as(platform)), String.class);
        JSONObject json = JSON.parseObject(response.getBody());
        assertTrue(json != null && Boolean.TRUE.equals(json.getBoolean("success")), path + " answered " + response.getBody());
        return json.get("data");
    }
}
