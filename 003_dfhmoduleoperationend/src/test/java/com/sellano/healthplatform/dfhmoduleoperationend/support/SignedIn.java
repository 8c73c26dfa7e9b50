package com.sellano.healthplatform.dfhmoduleoperationend.support;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.globalrediskey.GlobalRedisKey;

import java.time.Duration;
import java.util.UUID;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/**
 * A signed-in end for tests: the login JSON is put into Redis under the key JwtInterceptor reads
 * (GlobalRedisKey.getLoginTokenRedisKey(platform) + token), as the end's sign-in does.
 */
public final class SignedIn {

    private SignedIn() {
    }

    /**
     * The headers of a request from the end "platform" (doctor_end, operation_end, sales_end,
     * sales_end_h5, user_end) signed in as staffName.
     */
    public static HttpHeaders headers(StringRedisTemplate redis, String platform, String staffName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JSONObject login = new JSONObject();
        login.put("staffName", staffName);
        redis.opsForValue().set(GlobalRedisKey.getLoginTokenRedisKey(platform) + token, login.toJSONString(), Duration.ofHours(1));
        HttpHeaders headers = new HttpHeaders();
        headers.set("AuthorizationToken", token);
        headers.set("platform", platform);
        headers.setContentType(MediaType.APPLICATION_JSON);
        return headers;
    }
}
