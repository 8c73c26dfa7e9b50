package com.sellano.healthplatform.dfhmoduleframework.utils;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * Client information taken from the request at login.
 */
public class LoginInfoUtil {

    private static final String UNKNOWN = "unknown";

    /**
     * Headers set by reverse proxies, in the order they are trusted. X-Forwarded-For may hold a
     * chain "client, proxy1, proxy2"; its first entry is the client.
     */
    private static final String[] IP_HEADERS = {
            "X-Forwarded-For",
            "X-Real-IP",
            "Proxy-Client-IP",
            "WL-Proxy-Client-IP",
            "HTTP_CLIENT_IP",
            "HTTP_X_FORWARDED_FOR"
    };

    /**
     * Returns the client IP of the request: the first proxy header that holds a value, otherwise
     * the remote address of the connection. The IPv6 loopback is given as 127.0.0.1.
     * The headers are sent by the client side, so behind no proxy they can be forged; the value
     * is for login records only.
     */
    public static String getIpAddr(HttpServletRequest request) {
        String ip = null;
        for (String header : IP_HEADERS) {
            String value = request.getHeader(header);
            if (StringUtils.isNotBlank(value) && !UNKNOWN.equalsIgnoreCase(value.trim())) {
                ip = value;
                break;
            }
        }
        if (ip == null) {
            ip = request.getRemoteAddr();
        } else {
            // 多级代理时取第一个非unknown的地址
            for (String part : ip.split(",")) {
                String candidate = part.trim();
                if (StringUtils.isNotBlank(candidate) && !UNKNOWN.equalsIgnoreCase(candidate)) {
                    ip = candidate;
                    break;
                }
            }
        }
        if ("0:0:0:0:0:0:0:1".equals(ip) || "::1".equals(ip)) {
            ip = "127.0.0.1";
        }
        return ip;
    }
}
