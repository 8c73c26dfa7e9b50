/*
 * Checked exception that carries one of the eight negative codes below. The code is set once in
 * the constructor and read back with getCode. Message decryption throws it at each step, so
 * callers can tell signature, XML, key, receiveid, cipher and buffer failures apart.
 */
package com.sellano.healthplatform.dfhmoduleframework.utils.aes;

/**
 * Failure while checking, decrypting or encrypting a WeChat Work callback message. The code tells
 * which step failed.
 */
public class AesException extends Exception {

    public static final int VALIDATE_SIGNATURE_ERROR = -40001;
    public static final int PARSE_XML_ERROR = -40002;
    public static final int COMPUTE_SIGNATURE_ERROR = -40003;
    public static final int ILLEGAL_AES_KEY = -40004;
    public static final int VALIDATE_RECEIVEID_ERROR = -40005;
    public static final int ENCRYPT_AES_ERROR = -40006;
    public static final int DECRYPT_AES_ERROR = -40007;
    public static final int ILLEGAL_BUFFER = -40008;

    private final int code;

    public AesException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AesException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // The code is placed before the message, e.g. "AesException[-40001]: " followed by the
        // message.
        return "AesException[" + code + "]: " + getMessage();
    }
}
