package com.sellano.healthplatform.dfhmoduleoperationend.support;

import com.sellano.healthplatform.dfhmoduleframework.globalrediskey.GlobalRedisKey;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;

import java.util.UUID;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/**
 * Signs a test in on one end the way JwtInterceptor reads it: the login JSON in Redis under the end's login key
 * plus a fresh token, and the request headers that carry them. Needs the running context (it starts JedisUtils).
 */
public final class SignedIn {

    private SignedIn() {
    }

    /** JSON headers of a fresh sign-in on the given platform, e.g. "user_end". */
    public static HttpHeaders as(String platform) {
        String token = "test-" + UUID.randomUUID();
        JedisUtils.setex(GlobalRedisKey.getLoginTokenRedisKey(platform) + token, 3600, "{\"staffName\":\"测试\"}");
        HttpHeaders headers = new HttpHeaders();
        headers.set("AuthorizationToken", token);
        headers.set("platform", platform);
        headers.setContentType(MediaType.APPLICATION_JSON);
        return headers;
    }
}
