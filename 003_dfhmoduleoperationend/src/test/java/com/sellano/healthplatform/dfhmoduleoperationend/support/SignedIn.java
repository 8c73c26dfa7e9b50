package com.sellano.healthplatform.dfhmoduleoperationend.support;

import com.sellano.healthplatform.dfhmoduleframework.globalrediskey.GlobalRedisKey;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;

import java.util.UUID;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/**
 * Signs a test in without the sign-in endpoints: stores the login JSON under the key JwtInterceptor
 * reads (GlobalRedisKey.getLoginTokenRedisKey(platform) + token, as LoginServiceImpl.setRedisInfo
 * writes it) and gives the headers that carry the token. Needs the started program (its JedisUtils).
 */
public final class SignedIn {

    private SignedIn() {
    }

    /** Headers of a fresh login on the platform (e.g. "operation_end") with the given login JSON. */
    public static HttpHeaders headers(String platform, String loginJson) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JedisUtils.setex(GlobalRedisKey.getLoginTokenRedisKey(platform) + token, 3600, loginJson);
        HttpHeaders headers = new HttpHeaders();
        headers.set("AuthorizationToken", token);
        headers.set("platform", platform);
        return headers;
    }

    /** JSON headers of a fresh sign-in on the given platform, e.g. "user_end". */
    public static HttpHeaders as(String platform) {
        HttpHeaders headers = headers(platform, "{\"staffName\":\"测试\"}");
        headers.setContentType(MediaType.APPLICATION_JSON);
        return headers;
    }
}
