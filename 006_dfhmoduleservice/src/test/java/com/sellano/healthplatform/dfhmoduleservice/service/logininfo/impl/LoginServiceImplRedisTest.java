/*
 * Drives login against a live Redis. JedisUtils is initialized once for the class, and the private
 * setRedisInfo stores a login and returns its token. JwtInterceptor.preHandle then runs on a mock
 * request to see whether that token still gets through. The test logs in again with the same phone
 * and finally calls loginOut, checking the interceptor's answer after each step.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.logininfo.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellano.healthplatform.dfhmoduleframework.logginginterceptor.JwtInterceptor;
import com.sellano.healthplatform.dfhmoduleframework.redis.properties.RedisProperties;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.LoginDto;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The login stored by LoginServiceImpl must be the one JwtInterceptor reads, and logging out by
 * phone must end it. Needs the Redis of the settings' defaults (127.0.0.1:6379), as .ci/run starts it.
 */
class LoginServiceImplRedisTest {

    private final LoginServiceImpl loginService = new LoginServiceImpl();
    private final JwtInterceptor interceptor = new JwtInterceptor();

    @BeforeAll
    static void redis() {
        new JedisUtils(new RedisProperties()).init();
    }

    /**
     * Returns whether the interceptor lets a request with this token and platform header through.
     * When it does, it also checks that the interceptor put the stored staffName on the request as
     * username.
     */
    private boolean passes(String platform, String token) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/sales/x");
        request.addHeader("AuthorizationToken", token);
        request.addHeader("platform", platform);
        boolean passed = interceptor.preHandle(request, new MockHttpServletResponse(), new Object());
        if (passed) {
            assertEquals("测试员工", request.getAttribute("username"));
        }
        return passed;
    }

    @Test
    void storedLoginIsReadByTheInterceptorUntilLogout() throws Exception {
        LoginDto dto = new LoginDto();
        dto.setPhone(19912345678L);
        dto.setPlatform("sales_end");
        String args = "{\"staffName\":\"测试员工\",\"phone\":19912345678}";

        // setRedisInfo is private, so reflection calls it with the login's JSON and the DTO; its
        // return value is the token a client would send.
        String first = ReflectionTestUtils.invokeMethod(loginService, "setRedisInfo", args, dto);
        assertTrue(passes("sales_end", first));

        // A new login of the same phone replaces the earlier one.
        String second = ReflectionTestUtils.invokeMethod(loginService, "setRedisInfo", args + " ", dto);
        assertTrue(passes("sales_end", second));
        // Only when the tokens differ can the old one be checked as rejected, since an equal token
        // would pass with the new login.
        if (!first.equals(second)) {
            assertFalse(passes("sales_end", first));
        }

        // loginOut gets the same DTO with the same phone, and after it even the latest token must
        // fail.
        loginService.loginOut(dto);
        assertFalse(passes("sales_end", second));
    }
}
