/*
 * Base64 encoding of byte arrays and a plain HttpURLConnection GET that returns a remote file's
 * full body.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.mos;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

/**
 * Base64 与网络文件读取工具
 */
public class Base64Util {

    /**
     * Used as both the connect timeout and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    private Base64Util() {
    }

    /**
     * 字节转 Base64（不带 data: 前缀）；null 返回 null
     */
    public static String encodeBase64(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * 读取网络地址上的文件（图片、PDF等）全部字节；非2xx状态抛 IOException
     */
    public static byte[] getImageFromNetByUrl(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(TIMEOUT_MILLIS);
        conn.setReadTimeout(TIMEOUT_MILLIS);
        try {
            // getResponseCode sends the request; only 2xx statuses go on to read the body.
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("读取文件失败, status=" + status + ", url=" + url);
            }
            try (InputStream in = conn.getInputStream()) {
                // readAllBytes holds the whole file in memory.
                return in.readAllBytes();
            }
        } finally {
            // Disconnecting in finally releases the connection on both success and failure.
            conn.disconnect();
        }
    }
}
