/*
 * Runs JwtInterceptor.preHandle against a real Redis with mock requests. Each test checks whether
 * the call passes, and on refusal checks the 401 status and the body text. The Redis client is set
 * up once, before any test, because the tests read and write login keys through its static
 * methods.
 */
package com.sellano.healthplatform.dfhmoduleframework.logginginterceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellano.healthplatform.dfhmoduleframework.globalrediskey.GlobalRedisKey;
import com.sellano.healthplatform.dfhmoduleframework.redis.properties.RedisProperties;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleframework.response.ResponseEnum;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.method.HandlerMethod;

/**
 * Needs the Redis of the settings' defaults (127.0.0.1:6379), as .ci/run starts it.
 */
class JwtInterceptorTest {

    private final JwtInterceptor interceptor = new JwtInterceptor();

    @BeforeAll
    static void redis() {
        // This is default RedisProperties, so the connection goes to the defaults given in the
        // class comment. The static JedisUtils calls below depend on this setup.
        new JedisUtils(new RedisProperties()).init();
    }

    @Test
    void missingTokenAndUnknownTokenGive401() throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The handler is a plain Object, not a HandlerMethod. With no AuthorizationToken header
        // the call returns false with 401 and the NO_TOKEN message as body.
        assertFalse(interceptor.preHandle(new MockHttpServletRequest("GET", "/sales/x"), response, new Object()));
        assertEquals(401, response.getStatus());
        assertEquals(ResponseEnum.NO_TOKEN.getMessage(), response.getContentAsString());

        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/sales/x");
        // A token and platform are both present, but no Redis key exists for them, so the refusal
        // changes from NO_TOKEN to NO_LOGIN.
        request.addHeader("AuthorizationToken", "no-such-token");
        request.addHeader("platform", "sales_end");
        response = new MockHttpServletResponse();
        assertFalse(interceptor.preHandle(request, response, new Object()));
        assertEquals(401, response.getStatus());
        assertEquals(ResponseEnum.NO_LOGIN.getMessage(), response.getContentAsString());
    }

    @Test
    void aMappingWithoutMethodsTakesAnyMethod() throws Exception {
        // The mapping names no HTTP method, and a POST to it still goes through the token check.
        // Without a token it ends in 401 NO_TOKEN.
        HandlerMethod handler = new HandlerMethod(new AnyMethod(), AnyMethod.class.getMethod("handle"));
        MockHttpServletResponse response = new MockHttpServletResponse();
        assertFalse(interceptor.preHandle(new MockHttpServletRequest("POST", "/sales/x"), response, handler));
        assertEquals(401, response.getStatus());
        assertEquals(ResponseEnum.NO_TOKEN.getMessage(), response.getContentAsString());
    }

    static class AnyMethod {
        @RequestMapping("/sales/x")
        public void handle() {
        }
    }

    @Test
    void cachedLoginPassesWithItsStaffName() throws Exception {
        // The key is the platform's login prefix followed by the token, which is the key the
        // interceptor looks up for these headers.
        String key = GlobalRedisKey.getLoginTokenRedisKey("sales_end") + "test-token";
        JedisUtils.set(key, "{\"staffName\":\"张三\"}");
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/sales/x");
        request.addHeader("AuthorizationToken", "test-token");
        request.addHeader("platform", "sales_end");
        try {
            assertTrue(interceptor.preHandle(request, new MockHttpServletResponse(), new Object()));
            // The staffName of the cached login is exposed to later code as the request attribute
            // "username".
            assertEquals("张三", request.getAttribute("username"));
        } finally {
            // The key is deleted even when an assertion fails, so a later run does not find a
            // leftover login.
            JedisUtils.del(key);
        }
    }
}
