/*
 * Picks a client IP address for a request from proxy headers, falling back to the socket address.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.payment;

import javax.servlet.http.HttpServletRequest;

/**
 * 微信支付工具
 */
public class WechatPayUtil {

    private static final String UNKNOWN = "unknown";

    private WechatPayUtil() {
    }

    /**
     * 取客户端真实IP：依次看 X-Forwarded-For（取第一个）、X-Real-IP、Proxy-Client-IP、WL-Proxy-Client-IP，
     * 都没有时用 remoteAddr
     */
    public static String getRealIp(HttpServletRequest request) {
        String ip = request.getHeader("X-Forwarded-For");
        if (isBlank(ip)) {
            ip = request.getHeader("X-Real-IP");
        }
        if (isBlank(ip)) {
            ip = request.getHeader("Proxy-Client-IP");
        }
        if (isBlank(ip)) {
            ip = request.getHeader("WL-Proxy-Client-IP");
        }
        if (isBlank(ip)) {
            ip = request.getRemoteAddr();
        }
        // A comma-separated chain keeps only its first entry, trimmed, whichever source supplied
        // it.
        if (ip != null && ip.contains(",")) {
            ip = ip.substring(0, ip.indexOf(',')).trim();
        }
        return ip;
    }

    private static boolean isBlank(String ip) {
        // The literal "unknown", in any letter case, is treated like a missing header, so the next
        // source is tried.
        return ip == null || ip.trim().isEmpty() || UNKNOWN.equalsIgnoreCase(ip.trim());
    }
}
