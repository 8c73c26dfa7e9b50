/*
 * Creates a Tencent Cloud IM UserSig from an app id, a secret key and an account name. genUserSig
 * signs a fixed four-line text with HMAC-SHA256, places that signature and the signed fields into
 * an ordered JSON object, deflates it and encodes it with a modified Base64 alphabet. The fields
 * in the JSON must carry the same values that were signed, which is why both steps take the same
 * time and expire arguments.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.im;

import com.alibaba.fastjson.JSONObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.zip.Deflater;

/**
 * 腾讯云IM UserSig生成:
 * 签名串为 "TLS.identifier:{账号}\nTLS.sdkappid:{sdkappid}\nTLS.time:{秒}\nTLS.expire:{秒}\n",
 * 用密钥做HMAC-SHA256后base64得到TLS.sig; 与其它字段组成json, zlib压缩后base64,
 * 再把 + / = 换成 * - _
 */
public class TencentSigUtils {

    /**
     * 签名有效期180天(秒), 库中记录的过期日期比它早几天以便提前刷新
     */
    public static final long EXPIRE_SECONDS = 180L * 24 * 60 * 60;

    private TencentSigUtils() {
    }

    /**
     * 为账号生成UserSig, 有效期180天
     *
     * @param sdkAppId   应用的sdkappid
     * @param key        应用密钥
     * @param identifier 账号
     */
    public static String genNewTLSSignatureEx(String sdkAppId, String key, String identifier) throws IOException {
        // The app id string is trimmed before parsing, so " 1400000000 " is accepted; the issue
        // time is the current Unix time in seconds.
        return genUserSig(Long.parseLong(sdkAppId.trim()), key, identifier, System.currentTimeMillis() / 1000, EXPIRE_SECONDS);
    }

    /**
     * 按给定的签发时间生成UserSig
     */
    public static String genUserSig(long sdkAppId, String key, String identifier, long currTime, long expire) throws IOException {
        String sig = hmacSha256(sdkAppId, key, identifier, currTime, expire);
        // Passing true makes fastjson keep insertion order, so the keys are serialized in the
        // order they are put.
        JSONObject doc = new JSONObject(true);
        doc.put("TLS.ver", "2.0");
        doc.put("TLS.identifier", identifier);
        // sdkappid, expire and time go in as numbers, not strings.
        doc.put("TLS.sdkappid", sdkAppId);
        doc.put("TLS.expire", expire);
        doc.put("TLS.time", currTime);
        doc.put("TLS.sig", sig);
        byte[] compressed = compress(doc.toJSONString().getBytes(StandardCharsets.UTF_8));
        return base64UrlEncode(compressed);
    }

    /**
     * 签名串的HMAC-SHA256, base64编码
     */
    static String hmacSha256(long sdkAppId, String key, String identifier, long currTime, long expire) throws IOException {
        // The signed text must keep exactly this field order and the trailing newline; any change
        // in it produces a different TLS.sig.
        String content = "TLS.identifier:" + identifier + "\n"
                + "TLS.sdkappid:" + sdkAppId + "\n"
                + "TLS.time:" + currTime + "\n"
                + "TLS.expire:" + expire + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The secret is used as raw UTF-8 bytes for the HMAC key.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] raw = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(raw);
        } catch (GeneralSecurityException e) {
            // Security exceptions are rethrown as IOException to match the method's declared
            // exception.
            throw new IOException("生成UserSig签名失败", e);
        }
    }

    private static byte[] compress(byte[] input) {
        // A default Deflater writes zlib format, that is, a header, the deflate data and an
        // Adler-32 checksum.
        Deflater deflater = new Deflater();
        deflater.setInput(input);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(input.length);
        byte[] buffer = new byte[2048];
        // Output is drained in 2048-byte chunks until finish() has flushed everything.
        while (!deflater.finished()) {
            int n = deflater.deflate(buffer);
            out.write(buffer, 0, n);
        }
        // end() frees the Deflater's native memory, which is not freed by garbage collection
        // alone.
        deflater.end();
        return out.toByteArray();
    }

    /**
     * base64后把 + / = 替换成 * - _
     */
    static String base64UrlEncode(byte[] input) {
        String base64 = Base64.getEncoder().encodeToString(input);
        // Standard Base64 "ab+/==" becomes "ab*-__".
        return base64.replace('+', '*').replace('/', '-').replace('=', '_');
    }
}
