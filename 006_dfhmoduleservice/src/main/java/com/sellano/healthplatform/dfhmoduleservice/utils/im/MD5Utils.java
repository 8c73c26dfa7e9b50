/*
 * Computes the MD5 digest of a string's UTF-8 bytes and renders it as lowercase hex.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.im;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具
 */
public class MD5Utils {

    private MD5Utils() {
    }

    /**
     * 字符串(UTF-8)的MD5, 32位小写十六进制
     */
    public static String string2MD5(String inStr) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(inStr.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xF undoes sign extension: byte 0xAB is -85, -85 >> 4 is -6, and &
                // 0xF gives 10, written as 'a'. Two digits per byte keep leading zeros, so 0x05
                // becomes "05".
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard algorithm that every Java platform must provide, so this path is
            // not expected at run time.
            throw new IllegalStateException(e);
        }
    }
}
